/*
 * Builds a scrolling list of other apps grouped by section, taking its sections and items from the
 * Kotlin generator functions. A section is shown only when its googleplay flag is "1". Under it,
 * each app whose section matches the section id and that has a non-empty store URL gets one item
 * view. Each item view is also stored in lstItemAppView so that click listeners can be attached
 * once the layout is built. A click looks the app up by id and opens AppDetailActivity with the
 * app's fields as extras.
 */
package fr.mivaro.lapostemobile.gui;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.adapter.AppItemDetailAdapter;
import fr.mivaro.lapostemobile.adapter.AppSectionsAdapter;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.gui.menus.OtherAppsListGeneratorKt;
import fr.mivaro.lapostemobile.model.AppModel;
import fr.mivaro.lapostemobile.model.SectionModel;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends AbstractActivity {


    private List<SectionModel> lstSections;
    private List<AppModel> lstApps;
    private LinearLayout mBoxAppList;
    private List<AppItemDetailAdapter> lstItemAppView;

    @Override
    public void initView() {
        //Tracking page
        ATTrackingInternet.trackingModules(this, "page", "autres_applis_services::liste", "", "2", "");
        // Container that receives section headers and item views in display order.
        mBoxAppList = findViewById(R.id.box_app_list);

        // lstItemAppView must be non-null before showListApp adds to it; the other two lists are
        // replaced by getJsonAppList.
        lstSections = new ArrayList<>();
        lstApps = new ArrayList<>();
        lstItemAppView = new ArrayList<>();

        // Data must be loaded before showListApp, which only reads the lists.
        getJsonAppList();
        showListApp();

        //Show alert when no connection exists
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_connection), getResources().getString(R.string.mess_connection));
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getIntent().getStringExtra("text_title");
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.dark_gray_text);
    }

    /**
     * Get the app sections and app items lists
     */
    private void getJsonAppList() {
        lstSections = OtherAppsListGeneratorKt.generateOtherAppsSections();
        lstApps = OtherAppsListGeneratorKt.generateOtherAppsItems();
    }

    /**
     * Add view to layout
     */
    private void showListApp() {
        // Nested scan costs sections × apps checks; items keep the order they have in lstApps.
        for (int i = 0; i < lstSections.size(); i++) {
            // Any value other than "1" hides the whole section, including all of its apps.
            if(lstSections.get(i).getGoogleplay().equals("1")) {
                AppSectionsAdapter section = new AppSectionsAdapter(this, lstSections.get(i).getTitle(), false);
                mBoxAppList.addView(section);
                for(int j = 0; j < lstApps.size(); j++) {
                    // Apps without a store URL are left out, because the detail screen's button
                    // opens that URL.
                    if (lstApps.get(j).getSection().equals(lstSections.get(i).getId()) && (lstApps.get(j).getGoogleUrl() != null && !lstApps.get(j).getGoogleUrl().isEmpty())) {
                        AppItemDetailAdapter item = new AppItemDetailAdapter(this, lstApps.get(j).getId(), lstApps.get(j).getTitle(), lstApps.get(j).getSubtitle(), lstApps.get(j).getIconUrl());
                        mBoxAppList.addView(item);
                        lstItemAppView.add(item);
                    }
                }
            }

        }
        // Runs once, after every item view has been added, so each stored item gets a listener.
        setOnItemClickListener();
    }

    /**
     * Set on item clic listener, set data for intent and go to detail
     */
    private void setOnItemClickListener() {
        for (int i = 0; i < lstItemAppView.size(); i++) {
            InstrumentationCallbacks.setOnClickListenerCalled(lstItemAppView.get(i), view -> {
                // Every listener sits on an AppItemDetailAdapter, so the cast holds; the app id
                // carried by the view is the lookup key.
                String appId = ((AppItemDetailAdapter) view).getAppId();
                // If no id matches, this fresh AppModel supplies the extras.
                AppModel appDetail = new AppModel();
                for (int j = 0; j < lstApps.size(); j++) {
                    // With duplicate ids, the first app in lstApps wins.
                    if (lstApps.get(j).getId().equals(appId)) {
                        appDetail = lstApps.get(j);
                        break;
                    }
                }


                //Go to detail intent
                Intent myIntent = new Intent(AppListActivity.this, AppDetailActivity.class);
                // These extra keys must match the ones AppDetailActivity reads.
                myIntent.putExtra("app_title", appDetail.getTitle());
                myIntent.putExtra("app_subtitle", appDetail.getSubtitle());
                myIntent.putExtra("app_desc", appDetail.getDesc());
                myIntent.putExtra("app_icon_url", appDetail.getIconUrl());
                myIntent.putExtra("app_store_link", appDetail.getGoogleUrl());
                GeneralUtils.gotoActivityWithAnim(AppListActivity.this, myIntent);
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_app_list;
    }

}
