/*
 * Loads the category hierarchy by passing the given Activity to the configuration XML parser. It
 * also keeps a category id and name in static fields shared by every instance.
 */
package fr.mivaro.mcommercelib.mcm.mngr.category;

import android.app.Activity;

import com.calvitro.mobile.lib.commerce.data.catalog.CategoryHierarchy;

import fr.mivaro.mcommercelib.base.mngr.category.ICategoryManager;
import fr.mivaro.mcommercelib.mcm.utilities.ProductCategoriesXmlParser;

import java.util.List;

public class CategoryManager implements ICategoryManager {

    /**
     * Both fields start empty and change only through the deprecated static setters; nothing here
     * ties them to the loaded categories.
     */
    private static String categoryId = "";
    private static String categoryName = "";

    @Override
    public List<CategoryHierarchy> loadCategories(Activity activity) {
        return ProductCategoriesXmlParser.parseAndLoadCategoriesFromConfigXml(activity);
    }

    @Deprecated
    public static String getCategoryId() {
        return categoryId;
    }

    @Deprecated
    public static void setCategoryId(String id) {
        categoryId = id;
    }

    @Deprecated
    public static String getCategoryName() {return categoryName;}

    @Deprecated
    public static void setCategoryName(String name) {categoryName = name;}
}
