/*
 * Shows the children of one menu entry as a vertical list and opens the screen each child leads
 * to. initView loads every menu from AppModuleViewProvider. populateMenuView keeps the entries
 * whose level is "1", whose parent equals the intent's "menu_id" and whose status is "1", and adds
 * one MenuItemAdapter view per entry. A click passes the item id to SubMenuViewPresenter, which
 * calls back into the SubMenuView launch methods here. onResume refreshes favorite counts, may
 * rebuild the list, registers a refresh receiver and may ask for location permission. It reads
 * mLstMenuView, so initView must already have built that list.
 */
package fr.mivaro.lapostemobile.gui;

import android.Manifest.permission;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ad4screen.sdk.Tag;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.TrackerManager;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.adapter.MenuItemAdapter;
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.gui.presenter.SubMenuViewPresenter;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.model.MenuModel;
import fr.mivaro.lapostemobile.paplr.ui.activities.PAPLRActivity;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.ui.colissimo.HomePageImplActivity;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.ModuleUtils;
import fr.mivaro.lapostemobile.util.TrackingUtils;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.utilities.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Implements SubMenuView so the presenter can open native modules, local HTML pages or popins
 * without knowing the target activities.
 */
@Tag(name = "A4SReex")
public class SubMenuViewActivity extends AbstractActivity implements SubMenuView {

    /** Request code for camera permissions. */
    private static final int REQUEST_CAMERA_PERMISSIONS = 3982;

    /** Strings const menu. */
    private static final String MENU_SEARCH_TEST_ADDRESS_ID = "9180";
    /**
     * Matched against MenuModel.getId() in launchWebView's switch to give these two entries their
     * own title or tracking.
     */
    private static final String MENU_SEARCH_CITY_POSTCODE_ID = "9181";

    // request code for accessing device location constant
    int MY_PERMISSION_ACCESS_LOCATION_REQ_ID = 11;

    /** Whether the location permission has already been requested by this screen. */
    private boolean mLocationPermissionRequested = false;

    /** Object view. */
    private LinearLayout mBoxSubList;
    /**
     * The full menu list from the provider, covering all levels and parents; it is filtered only
     * when the view is built.
     */
    private List<MenuModel> mLstMenu;
    /**
     * One adapter per displayed entry, in the same order as the children of mBoxSubList; onResume
     * and setOnMenuItemClick walk this list.
     */
    private List<MenuItemAdapter> mLstMenuView;

    /**
     * The module folder from the "folder_name" extra; it is used to build local HTML paths and the
     * tracking level.
     */
    private String folderName;

    /**
     * Set through setSearchSuivi and read once by onResume, which clears it after rebuilding the
     * list.
     */
    private boolean isSearchSuivi = false;

    /** Presenter variable. */
    private SubMenuViewPresenter presenter;

    /**
     * Kept after initData because the REEX launch methods later ask it whether those modules are
     * enabled.
     */
    private AppModuleViewProvider appModuleVmProvider;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sub_menu;
    }

    /**
     * Senders must include the "ACTION_RECEIVER" extra; only the value "REFRESH_VIEW" rebuilds the
     * list, and any other value is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("ACTION_RECEIVER");
            if (action.equals("REFRESH_VIEW")) {
                populateMenuView();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        /** Favorite count. */
        DatabaseManager databaseManager = DatabaseManager.getInstance(this);
        // Only favorites stored under "LOC_BP" are loaded, and countFavoris counts those with
        // status "1".
        List<FavoriteModel> listFavorites = databaseManager.getFavoriteHelper().getFavorites("LOC_BP");
        for (int i = 0; i < mLstMenuView.size(); i++) {
            // The same total is written on every item view, so each entry shows the count for the
            // whole list.
            mLstMenuView.get(i).getTextViewFavoriteNo().setText(String.valueOf(countFavoris(listFavorites)));
        }

        /** Refresh list menu. if search track code */
        if (!TextUtils.isEmpty(getTitleBarTitle()) && getTitleBarTitle().contains(getResources().getString(R.string.menu_suivre_un_envoi)) && isSearchSuivi) {
            // The list is rebuilt only on the tracking sub-menu after a search was flagged; the
            // flag is then cleared so later resumes skip the rebuild.
            populateMenuView();
            isSearchSuivi = false;
        }

        // Register a receiver to listen ACTION
        IntentFilter filter = new IntentFilter(SubMenuViewActivity.class.getName());
        // Registered in every onResume and unregistered in onPause, so refresh broadcasts are
        // handled only while the screen is in the foreground; the two calls must stay paired.
        registerReceiver(mReceiver, filter);

        // Sends a page view that uses the screen title and a second tracking level derived from
        // the module folder.
        ATTrackingInternet.trackingModules(this, "page", "accueil", getTitleBarTitle(),
                TrackingUtils.getLevel2FromModuleFolder(folderName), "");

        // Ask for the location permission.
        if (!mLocationPermissionRequested && !TextUtils.isEmpty(getTitleBarTitle()) && getTitleBarTitle().contains(getResources().getString(R.string.menu_localiser))) {

            // Both permissions are requested if either one is missing.
            // mLocationPermissionRequested stops a new request on each resume of this activity
            // instance, even if the user refuses.
            if ((ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                mLocationPermissionRequested = true;
                ActivityCompat.requestPermissions(this,
                        new String[]{permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_LOCATION_REQ_ID);
            }
        }

        // super.onResume runs after the refresh, the receiver registration and the permission
        // request, not before them.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Balances the registration made in onResume.
        unregisterReceiver(mReceiver);
        super.onPause();
    }

    @Override
    public void initView() {
        // initData must run first because the presenter gets mLstMenu and the list is built from
        // it.
        initData();
        presenter = new SubMenuViewPresenter(this, mLstMenu);
        /** GetObject view. */
        ImageView imgBg = (ImageView) findViewById(R.id.img_sub_menu_top_bg);
        ImageView imgLogo = (ImageView) findViewById(R.id.img_sub_menu_top_logo);

        // Get menu icon from extra
        String icon = getIntent().getStringExtra("menu_icon");
        try {
            // For an extra such as "suivi.png" the resource base name is "suivi_sub_icon". Any
            // exception falls back to the launcher icon, for example a null extra or a name
            // without a dot, where lastIndexOf gives -1 and substring throws.
            GeneralUtils.setImageDrawableBaseResName(this, imgLogo, icon.substring(0, icon.lastIndexOf(".")) + "_sub_icon");
        } catch (Exception e) {
            imgLogo.setImageResource(R.drawable.ic_launcher);
        }

        // The header background is tinted only when the caller passed "menu_background_color";
        // otherwise the layout's own background stays.
        if (getHexActionbarColor() != null) {
            imgBg.setBackgroundColor(Color.parseColor(getHexActionbarColor()));
        }
        mBoxSubList = (LinearLayout) findViewById(R.id.box_sub_list);
        // Created before populateMenuView, which adds each built adapter to this list.
        mLstMenuView = new ArrayList<MenuItemAdapter>();
        populateMenuView();
    }

    @Override
    public String getTitleBarTitle() {
        // onResume compares this title with the tracking and localisation strings to choose its
        // extra work.
        return getIntent().getStringExtra("text_title_sub_menu");
    }

    public String getHexActionbarColor() {
        return getIntent().getStringExtra("menu_background_color");
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    /**
     * This method used to get all modules from file json.
     */
    private void initData() {
        /** Initialize data. */
        appModuleVmProvider = AppModuleViewProvider.getInstance(this);
        // Gets every module's menus from the provider, not just this sub-menu's children.
        mLstMenu = appModuleVmProvider.getMenus();
        // Get extras
        folderName = getIntent().getStringExtra("folder_name");
    }

    /**
     * Counts the favorites whose status is exactly "1". For example, statuses "1", "0", "1" give
     * 2, and an empty list gives 0.
     */
    private int countFavoris(List<FavoriteModel> listFavoris) {
        int i = 0;
        for (int j = 0; j < listFavoris.size(); j++) {
            if (listFavoris.get(j).getStatus().equals("1")) {
                i++;
            }
        }
        return i;
    }

    /**
     * This method used to populate menu view.
     */
    @SuppressWarnings("ConstantConditions")
    private void populateMenuView() {

        // Clearing the list and the container first lets onResume and the receiver call this again
        // without adding duplicate entries.
        if (mLstMenuView != null) {
            mLstMenuView.clear();
        }

        if (mBoxSubList != null) {
            mBoxSubList.removeAllViews();
        }

        if (mLstMenu != null) {

            for (int i = 0; i < mLstMenu.size(); i++) {
                // An entry is shown only if it is at level "1" and is a child of the menu id this
                // screen was opened with.
                if (mLstMenu.get(i).getLevel().equals("1")
                        && mLstMenu.get(i).getParent().equals(getIntent().getStringExtra("menu_id"))) {

                    if (mLstMenu.get(i).getStatus().equals("1")) {
                        String iconImage = "app_icon";
                        // Change icon name to url
                        if (!mLstMenu.get(i).getIcon().isEmpty()) {
                            // The icon name is lowercased and its extension removed, so
                            // "Colis.PNG" becomes "colis". An empty icon keeps the default
                            // "app_icon".
                            iconImage = mLstMenu.get(i).getIcon().toLowerCase().substring(0, mLstMenu.get(i).getIcon().toLowerCase().lastIndexOf("."));
                        }

                        /** Creat module view. */
                        MenuItemAdapter menuItemAdapter = new MenuItemAdapter(this, mLstMenu.get(i).getId(),
                                mLstMenu.get(i).getText(), mLstMenu.get(i).getSubtitle(), iconImage, mLstMenu.get(i).getColor(),
                                mLstMenu.get(i).getBackgroundColor());
                        // The adapter is added to the list and to the container together, so both
                        // stay in the same order.
                        mLstMenuView.add(menuItemAdapter);
                        /** add a module view to the screen. */
                        mBoxSubList.addView(menuItemAdapter);

                    }
                }
            }
            /** Set listener on click on menu item view. */
            setOnMenuItemClick();
        }
    }

    /**
     * This method is used to set listener on click.
     */
    private void setOnMenuItemClick() {
        // Each listener is set through InstrumentationCallbacks. A click first sets up the
        // "common" module, then passes the adapter's item id to the presenter, which picks the
        // launch method.
        for (int i = 0; i < mLstMenuView.size(); i++) {
            InstrumentationCallbacks.setOnClickListenerCalled(mLstMenuView.get(i),
                    v -> {
                        ModuleUtils.setupModule(SubMenuViewActivity.this, "common");
                        presenter.onMenuItemClicked(((MenuItemAdapter) v).getItemId());
                    }
            );
        }
    }

    @Override
    public void launchRocsActivity() {
        // If no activity matches, the error is logged and the user stays on this screen.
        Intent rocActivityIntent = new Intent(this, RCMainActivity.class);
        try {
            startActivity(rocActivityIntent);
        } catch (ActivityNotFoundException anf) {
            Log.e("", "Couldn't find activity:", anf);
        }
    }

    @Override
    public void launchTemporaryReexActivityIfEnabled() {
        // When the module is disabled, an "unavailable" alert is shown and nothing is launched or
        // tracked.
        if (!appModuleVmProvider.isEnabledReexModuleAndroid()) {
            GeneralUtils.showAlertServiceUnavailable(this, getString(R.string.rx_temp));
        } else {
            // "53" goes to RXMainActivity as "arg_reex_type_id" through launchReexActivity.
            launchReexActivity("53");
            WeboramaManager.getInstance().getTracker().trackPageReexTempVIS();
        }
    }

    @Override
    public void launchDefinitiveReexActivityIfEnabled() {
        if (!appModuleVmProvider.isEnabledReexDefModuleAndroid()) {
            GeneralUtils.showAlertServiceUnavailable(this, getString(R.string.rx_def));
        } else {
            // Same as the temporary case, but with type id "54" and its own page tracking.
            launchReexActivity("54");
            WeboramaManager.getInstance().getTracker().trackPageReexDefVIS();
        }
    }

    /**
     * Both REEX entries share this launcher and differ only in the type id extra.
     */
    private void launchReexActivity(final String reexTypeId) {
        Intent reexActivityIntent = new Intent(this, RXMainActivity.class);
        reexActivityIntent.putExtra("arg_reex_type_id", reexTypeId);
        try {
            startActivity(reexActivityIntent);
        } catch (ActivityNotFoundException anf) {
            Log.e("", "Couldn't find activity:", anf);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is handled here: if the first result is granted, tracking
        // is launched. Any other code, including the location request code, goes to the parent
        // class.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchSuiviActivity();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void launchSuiviActivity() {
        startActivity(new Intent(this, LPSuiviMainActivity.class));
    }

    @Override
    public void launchColissimoActivity() {
        Intent colissimoIntent = new Intent(this, HomePageImplActivity.class);
        startActivity(colissimoIntent);
    }

    @Override
    public void launchLettreRecommandeActivity() {
        // Page tracking is sent before the launch. finish() then removes this sub-menu from the
        // back stack, which the other launch methods do not do.
        Intent lettreRecommandeIntent = new Intent(this, PAPLRActivity.class);
        WeboramaManager.getInstance().getTracker().trackPagePapLrVIS();
        startActivity(lettreRecommandeIntent);
        finish();
    }

    @Override
    public void launchConsultPriceWebView() {
        // The prices page is a URL read from resources, not a local file.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", getString(R.string.consult_prices_url));
        startActivity(intent);
    }

    @Override
    public void launchWebView(MenuModel menuModel) {
        // If menu's details contains file html, go to the SimpleWebViewActivity
        if (menuModel.getUrl().contains("html")) {

            String fileToLoad = "file://" + GeneralUtils.getFileDir(this) + File.separator + folderName + File.separator + menuModel.getUrl();

            // From Android 4.4, load the alternative menu format page
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && menuModel.getUrl().contains("views/menuFormatPicture.html"))
                fileToLoad = "file://" + GeneralUtils.getFileDir(this) + File.separator + folderName + File.separator + "views/menuFormatPicture2.html";

            // Check internet connection for the pages that need it
            if ((menuModel.getUrl().contains("views/searchZipcodeCity.html"))
                    || (menuModel.getUrl().contains("views/packageTracking.html"))
                    || (menuModel.getUrl().contains("views/testAddressForm.html"))
                    || (menuModel.getUrl().contains("views/testAddressForm.html"))
                    || (menuModel.getUrl().contains("views/withdrawal.html"))) {

                // Pages that need the network stop here with a connection alert when the device is
                // offline; no screen is opened.
                if (!ConnectionUtils.isConnectInternet(this)) {
                    GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_connection), getResources().getString(R.string.mess_connection));
                    return;
                }
            }

            // Check the display style of the menu (in popin or whole page ?)
            if (menuModel.getDisplay().equals("popin")) {
                // init list and add data tracking data

                UserSetting.getInstance().setLstTrackingDataHtml(new ArrayList<>());
                // The HTML tracking list is emptied before a popin opens. The popin gets this
                // sub-menu's background color as its header color.
                Timber.i("LaPosteApp : list tracking html: " + UserSetting.getInstance().getLstTrackingDataHtml().size() + " init list view") ;

                // Display full popin from submenu
                displayPopinFromSubmenu(menuModel.getText(), fileToLoad, getIntent().getStringExtra("menu_background_color"));
            } else {
                // Accengage tracking
                if (fileToLoad.contains("app_4/views/step.html")) {
                    // The rates page and the withdrawal page each record one event keyed by a
                    // different field, with the current formatted date as its value.
                    TrackerManager tracker = new TrackerManager(this);
                    HashMap<String, String> eventDataMap = new HashMap<>();
                    eventDataMap.put("date_clic_tarif", DateTimeUtils.getFormattedCurrentDate());
                    tracker.accengagePurchaseTracking(eventDataMap);
                } else if (fileToLoad.contains("app_5/views/withdrawal.html")) {
                    TrackerManager tracker = new TrackerManager(this);
                    HashMap<String, String> eventDataMap = new HashMap<>();
                    eventDataMap.put("date_pointretrait", DateTimeUtils.getFormattedCurrentDate());
                    tracker.accengagePurchaseTracking(eventDataMap);
                }
                // The city/postcode entry uses a fixed title from resources. The test-address
                // entry adds a page tracking call. All other entries use the menu text as title.
                switch (menuModel.getId()) {
                    case MENU_SEARCH_CITY_POSTCODE_ID:
                        startSimpleWebViewActivity(getString(R.string.city_or_postcode), fileToLoad);
                        break;
                    case MENU_SEARCH_TEST_ADDRESS_ID:

                        // Weborama tracking
                        WeboramaManager.getInstance().getTracker().trackPageOutilsVIS();
                        startSimpleWebViewActivity(menuModel.getText(), fileToLoad);
                        break;
                    default:
                        startSimpleWebViewActivity(menuModel.getText(), fileToLoad);
                        break;
                }
            }
        }
    }

    @Override
    public boolean isShipmentFollowing(MenuModel menuModel) {
        // Matches by menu text containing a resource string, not by menu id.
        return menuModel.getText().contains(getResources().getString(R.string.menu_sub_suivi_d_envoi));
    }

    private void startSimpleWebViewActivity(String title, String html) {
        Intent webViewIntent = new Intent(this, SimpleWebViewActivity.class);
        webViewIntent.putExtra("html_full_path", html);
        // The entry page and its "<folderName>/views/" folder are passed as extras and also saved
        // to SecurePreferences under "CURRENT_FIRST_HTML" and "CURRENT_FIRST_FOLDER_PATH".
        SecurePreferences.getInstance(this).saveString(SubMenuViewActivity.this, "CURRENT_FIRST_HTML", html);
        webViewIntent.putExtra("html_folder_path", folderName + File.separator + "views" + File.separator);
        SecurePreferences.getInstance(this).saveString(SubMenuViewActivity.this, "CURRENT_FIRST_FOLDER_PATH", folderName + File.separator + "views" + File.separator);
        webViewIntent.putExtra("text_title", title);
        GeneralUtils.gotoActivityWithAnim(this, webViewIntent);
        // init list first time
        UserSetting.getInstance().setLstTrackingDataHtml(new ArrayList<>());
        Timber.i("LaPosteApp : list tracking html: " + UserSetting.getInstance().getLstTrackingDataHtml().size() + " init list view") ;
    }

    /**
     * Display the html page in the popin activity
     * @param menuModelName popin title
     * @param htmlFilePath path of the html file to load
     * @param hexaColor header's color
     */
    public void displayPopinFromSubmenu(String menuModelName, String htmlFilePath, String hexaColor) {

        // The popin gets the file path, the header color and the title as extras;
        // GeneralUtils.gotoPopinActivity performs the launch.
        Intent intent = new Intent(this, PopinActivity.class);
        intent.putExtra("html_file_path", htmlFilePath);
        intent.putExtra("background_color", hexaColor);
        intent.putExtra("text_title", menuModelName);
        GeneralUtils.gotoPopinActivity(this, intent);
    }

    @Override
    public void setSearchSuivi(boolean isSearchSuivi) {
        // Called from outside, typically the presenter; onResume acts on the flag once and then
        // clears it.
        this.isSearchSuivi = isSearchSuivi;
    }
}
