package fr.mivaro.lapostemobile.gui;

import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.adapter.AppSectionsAdapter;
import fr.mivaro.lapostemobile.adapter.MentionLegalesAdapter;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.model.MentionDecsModel;
import fr.mivaro.lapostemobile.model.SectionModel;
import fr.mivaro.lapostemobile.service.GetHelper;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the legal notices read from a raw JSON file, one section header followed by the mentions
 * that belong to it.
 */
public class TextDescActivity extends AbstractActivity {

    /**
     * The desc mention list
     */
    private List<MentionDecsModel> lstMentions;

    /**
     * The sections list per mention desc
     */
    private List<SectionModel> lstSections;

    /**
     * this is a reference to JavascriptBridge
     */
    private JavascriptBridge mJSBridge;

    /**
     * The main linear layout for the activity
     */
    private LinearLayout mBoxMention;

    /**
     * Runs on every resume, so this screen always shows only the close button, whatever the
     * previous screen left visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setAccountBtnVisibilityInvisible();
        setBackAndHomeButtonVisibilityGone();
        setSearchBarVisibilityGone();
        setBtnHomeBtnVisibilityGone();
        setCartBtnVisibilityGone();
        setCloseBtnVisibilityVisible();
    }

    /**
     * The lists and the container must exist before initJsonDescData runs, because it fills the
     * lists and adds views to the container.
     */
    @Override
    public void initView() {

        // Init jsbridge
        mJSBridge = new JavascriptBridge(this);

        // initialise the list mentions desc
        lstMentions = new ArrayList<MentionDecsModel>();

        // initialises sections list
        lstSections = new ArrayList<SectionModel>();

        // get the linear layout container
        mBoxMention = (LinearLayout) findViewById(R.id.box_mention_legales);

        // initialise the desc sections
        initJsonDescData();

        // Add tag page
        mJSBridge.trackingModules("page", "mentions_legales", "", "2", "");

    }

    @Override
    public String getTitleBarTitle() {
        // Null when the launching intent has no "text_title" extra.
        return getIntent().getStringExtra("text_title");
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.dark_gray_text);

    }

    /**
     * This method use to initialise the descriptions for the mains sections
     */
    private void initJsonDescData() {

        // get the json string
        if (getIntent().getStringExtra("html_file_path").equals("cgu")) {
            // CGU
            // get the json string
            String jsonString = GetHelper.getJsonStringFromRawFile(this, R.raw.cgu);
            // All JSON reads happen before the first addView, so a JSONException leaves the
            // container empty rather than half filled.
            try {

                // get the main json object
                JSONObject mainJsonObject = new JSONObject(jsonString);
                // The file wraps everything in a top-level "cgu" object; sections and mentions are
                // read from inside it.
                mainJsonObject = mainJsonObject.getJSONObject("cgu");
                // get the json array of sections
                JSONArray lstSectionsJSONArray = mainJsonObject.getJSONArray("sections");

                // construct the list of sections
                for (int i = 0; i < lstSectionsJSONArray.length(); i++) {
                    JSONObject jsonObj = lstSectionsJSONArray.getJSONObject(i).getJSONObject("section");
                    // new section
                    SectionModel sectionModel = new SectionModel();
                    sectionModel.setId(jsonObj.getString("id"));
                    // Only the section with id "2" gets the app version name appended to its
                    // title, e.g. a title ending with "version " followed by the version name.
                    if (jsonObj.getString("id").equals("2")) {
                        sectionModel.setTitle(jsonObj.getString("title") + GeneralUtils.getAppVersionName(TextDescActivity.this));
                    } else {
                        sectionModel.setTitle(jsonObj.getString("title"));
                    }
                    lstSections.add(sectionModel);
                }

                // get the json array of desc app
                JSONArray lstDescAppJSONArray = mainJsonObject.getJSONArray("app");

                // construct the list of mentions desc
                for (int i = 0; i < lstDescAppJSONArray.length(); i++) {

                    // get json object
                    JSONObject jsonMention = lstDescAppJSONArray.getJSONObject(i);
                    // new mention
                    MentionDecsModel mentionDesc = new MentionDecsModel();
                    mentionDesc.setId(jsonMention.getString("id"));
                    mentionDesc.setSession(jsonMention.getString("section"));
                    mentionDesc.setDesc(jsonMention.getString("desc"));
                    // A missing or JSON null "externallink_cookies" leaves the mention without a
                    // link.
                    if (!jsonMention.isNull("externallink_cookies")) {
                        mentionDesc.setLink(jsonMention.getString("externallink_cookies"));
                    }
                    lstMentions.add(mentionDesc);
                }

                // Add mentions per section to the main layout
                for (int i = 0; i < lstSections.size(); i++) {

                    // add section view
                    AppSectionsAdapter sectionView = new AppSectionsAdapter(TextDescActivity.this,
                            lstSections.get(i).getTitle().toUpperCase(), false);
                    // Sections are added in file order, each header directly followed by its
                    // mentions.
                    mBoxMention.addView(sectionView);

                    // Add the list mentions desc to the main layout per section
                    for (int j = 0; j < lstMentions.size(); j++) {
                        // A mention is placed under a section when its "section" value equals that
                        // section's id. A mention whose value matches no id is never shown, and
                        // one section can collect several mentions in array order.
                        if (lstMentions.get(j).getSession().equals(lstSections.get(i).getId())) {

                            // add mention view
                            MentionLegalesAdapter mentionLegalesView = new MentionLegalesAdapter(TextDescActivity.this,
                                    lstMentions.get(j).getDesc(),
                                    lstMentions.get(j).getLink());
                            mBoxMention.addView(mentionLegalesView);
                        }
                    }
                }

            } catch (final JSONException e) {
                // The error is only logged and nothing is shown to the user.
                GeneralUtils.writeConsoleLog(TextDescActivity.this, e.getMessage());
            }

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_json_desc;
    }

}
