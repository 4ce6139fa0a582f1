/*
 * Loads the product category list from the bundled raw XML resource.
 * parseAndLoadCategoriesFromConfigXml opens the resource, sets up a pull parser and hands it to
 * readCategories. readCategories walks the events and builds one CategoryHierarchy per
 * CategoryHierarchy element, using the id and name element texts. The caller gets null when the
 * context is missing or parser setup fails, and otherwise the list, which is empty when no
 * hierarchy elements are found.
 */
package fr.mivaro.mcommercelib.mcm.utilities;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.calvitro.mobile.lib.commerce.data.catalog.CategoryHierarchy;

import fr.mivaro.mcommercelib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductCategoriesXmlParser {

    private static final String TAG = "XmlParser";

    public static final String CATEGORIES = "Categories";
    public static final String CATEGORY_HIERARCHY = "CategoryHierarchy";
    public static final String ID = "id";
    public static final String NAME = "name";

    /**
     * Returns null if the context or its resources are null, or if setup or the first tag read
     * fails with an XmlPullParserException or IOException.
     */
    public static List<CategoryHierarchy> parseAndLoadCategoriesFromConfigXml(Context context) {

        if (context == null || context.getResources() == null)
            return null;

        List<CategoryHierarchy> categoryList = null;
        InputStream in = null;

        try {
            XmlPullParser parser = Xml.newPullParser();
            // We don't use namespaces
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            in = context.getResources().openRawResource(R.raw.product_categories);
            parser.setInput(in, null);
            // Moves past the prolog and whitespace to the root start tag, so readCategories begins
            // on a START_TAG event; a document that does not open with a tag throws here.
            parser.nextTag();
            categoryList = readCategories(parser);
        } catch (XmlPullParserException e) {
            Log.e(TAG, "parse And Load Categories", e);
            return null;
        } catch (IOException e) {
            Log.e(TAG, "parse And Load Categories", e);
            return null;
        } finally {
            // Runs on every path, including the early returns in the catch blocks, so the raw
            // resource stream is closed once it has been opened.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "parse And Load Categories", e);
                }
            }
        }

        return categoryList;
    }

    /**
     * Reads from the parser's current event to END_DOCUMENT; if parsing fails partway, it returns
     * the hierarchies completed so far instead of throwing.
     */
    private static List<CategoryHierarchy> readCategories(XmlPullParser parser) {

        String id = null;
        String name = null;

        List<CategoryHierarchy> categoriesList = new ArrayList<CategoryHierarchy>();
        CategoryHierarchy hierarchy = null;
        // Keeps the most recent TEXT event, including whitespace between tags. For example, with
        // <id>A1</id> the text "A1" is stored and then copied into id when the id end tag arrives.
        String text = "";

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagname = parser.getName();

                switch (eventType) {

                case XmlPullParser.START_TAG:
                    if (tagname.equals(CATEGORY_HIERARCHY)) {
                        hierarchy = new CategoryHierarchy();
                    }
                    break;

                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;

                case XmlPullParser.END_TAG:
                    if (tagname.equals(ID)) {
                        id = text;
                    } else if (tagname.equals(NAME)) {
                        name = text;
                    } else if (tagname.equals(CATEGORY_HIERARCHY)) {
                        // Called at the hierarchy's closing tag, so it takes whichever id and name
                        // values were read most recently before that point.
                        hierarchy.setId(id);
                        hierarchy.setName(name);
                        categoriesList.add(hierarchy);
                    }
                    break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return categoriesList;
    }
}
