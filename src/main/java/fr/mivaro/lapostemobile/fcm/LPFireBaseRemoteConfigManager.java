package fr.mivaro.lapostemobile.fcm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.Version;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

/**
 * This class is a manager for the firebase remote config service.<br/>
 * It is able to fetch parameters defined on the firebase console to find out about :<br/>
 * - max supported version values for the app<br/>
 * - min supported version values for the app<br/>
 * - availability values of modules in the app.<br/>
 * <p/>
 */

public class LPFireBaseRemoteConfigManager {

    /**
     * unique instance of the class
     */
    private static LPFireBaseRemoteConfigManager sInstance;
    /**
     * These keys must match the parameter names on the remote config console and in
     * remote_config_defaults.
     */
    private final String MIN_VERSION_VALUE_CONFIG_KEY = "minVersionValueAndroid";
    private final String MAX_VERSION_VALUE_CONFIG_KEY = "maxVersionValueAndroid";
    private final String ENABLE_REEX_CONFIG_KEY = "enableReexModuleAndroid";
    private final String ENABLE_REEX_DEF_CONFIG_KEY = "enableReexDefModuleAndroid";
    private final String ENABLE_MODIF_LIV_CONFIG_KEY = "enableModifLivAndroid";
    private final String ENABLE_PAPLR_CONFIG_KEY = "enablePAPLRAndroid";
    private final String ENABLE_COLISSIMO_CONFIG_KEY = "enableColissimoAndroid";
    private final String ENABLE_LOCATOR_CONFIG_KEY = "enableLocalisateurAndroid";
    private final String ENABLE_BOUTIQUE_CONFIG_KEY = "enableBoutiqueAndroid";
    private final String COEFFICIENT_ROUTE_CONFIG_KEY = "CalculateurPetrolCoefRoute";
    private final String COEFFICIENT_AVION_CONFIG_KEY = "CalculateurPetrolCoefAvion";
    private final String SHOW_COLISSIMO_MESSAGE_VALUE_CONFIG_KEY = "showColissimoAlert";
    /**
     * firebase remote config manager. This is used to fetch parameters.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Max value supported by the app, fetching from firebase remote config
     */
    private Version mMaxVersion;
    /**
     * Min value supported by the app, fetching from firebase remote config
     */
    private Version mMinVersion;
    // to know if the re-export module is enabled.
    private boolean enableReexModule;
    // is the re-export after an alert is enabled
    private boolean enableReexDefModule;
    // to know if the "modification livraison" is enabled.
    private boolean enableModifLivModule;
    // to know if the PAPLR module is enabled.
    private boolean enablePAPLRModule;
    // to know if the Colissimo module is enabled.
    private boolean enableColissimoModule;
    // to know if the packet localisator is enabled
    private boolean enableLocalisateurModule;
    // to know if the online shop is enabled.
    private boolean enableBoutiqueModule;
    /**
     * the coefficient to use to compute road petrol
     */
    private String coefficientRoute;
    /**
     * the coefficient to use to compute plane petrol
     */
    private String coefficientAvion;
    /**
     * The CV config value
     */
    private String cvConfig;
    /**
     * This stays "0" until fetch reads the remote value.
     */
    private String shouldSHowColissimoAlert = "0";
    private RemoteConfigListener mListener;

    /**
     * Simple constructor.
     */
    private LPFireBaseRemoteConfigManager() {
        // Defaults are loaded from XML so the getters return values before any fetch has
        // succeeded.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The settings are built with no developer mode, so fetch uses the one-hour cache unless
        // these settings change.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * method to get the unique instance of the class.<br/>
     *
     * @return the unique instance of {@link LPFireBaseRemoteConfigManager}
     */
    public static LPFireBaseRemoteConfigManager getInstance() {
        // The instance is created lazily on the first call. This null check is not synchronized.
        if (sInstance == null) {
            sInstance = new LPFireBaseRemoteConfigManager();
        }
        return sInstance;
    }

    /**
     * Opens the app's page on the play store, then closes the app.
     *
     * @param activity the parent activity.
     */
    private static void openLaPostePlayStore(Activity activity) {
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // The store app is tried first. If no app handles market URIs, the web page is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        // After the store opens, every activity in this task is finished and the process exits.
        // Callers must do any remaining work before calling this.
        activity.finishAffinity();
        System.exit(0);
    }

    public String getCvConfig() {
        return cvConfig != null ? cvConfig : mFirebaseRemoteConfig.getString("CVConfig");
    }

    /**
     * Simply updating config with the help of the firebase service.<br/>
     *
     * @param activity the parent activity.
     * @param listener the listener to run with the case of asynchronous update or data change.
     */
    public void fetch(final Activity activity, RemoteConfigListener listener) {
        // listener
        mListener = listener;
        // config values.
        mMinVersion = new Version(mFirebaseRemoteConfig.getString(MIN_VERSION_VALUE_CONFIG_KEY));
        // Before the fetch, the values come from the last activated config or the XML defaults.
        // This way the getters hold values even when the fetch fails.
        mMaxVersion = new Version(mFirebaseRemoteConfig.getString(MAX_VERSION_VALUE_CONFIG_KEY));
        enableReexModule = mFirebaseRemoteConfig.getBoolean(ENABLE_REEX_CONFIG_KEY);
        enableReexDefModule = mFirebaseRemoteConfig.getBoolean(ENABLE_REEX_DEF_CONFIG_KEY);
        enableModifLivModule = mFirebaseRemoteConfig.getBoolean(ENABLE_MODIF_LIV_CONFIG_KEY);
        enablePAPLRModule = mFirebaseRemoteConfig.getBoolean(ENABLE_PAPLR_CONFIG_KEY);
        enableColissimoModule = mFirebaseRemoteConfig.getBoolean(ENABLE_COLISSIMO_CONFIG_KEY);
        enableLocalisateurModule = mFirebaseRemoteConfig.getBoolean(ENABLE_LOCATOR_CONFIG_KEY);
        enableBoutiqueModule = mFirebaseRemoteConfig.getBoolean(ENABLE_BOUTIQUE_CONFIG_KEY);
        coefficientRoute = mFirebaseRemoteConfig.getString(COEFFICIENT_ROUTE_CONFIG_KEY);
        coefficientAvion = mFirebaseRemoteConfig.getString(COEFFICIENT_AVION_CONFIG_KEY);
        cvConfig = mFirebaseRemoteConfig.getString("CVConfig");
        shouldSHowColissimoAlert = mFirebaseRemoteConfig.getString(SHOW_COLISSIMO_MESSAGE_VALUE_CONFIG_KEY);

        // With 3600 seconds, the fetch goes to the network only when the cached values are more
        // than an hour old. Otherwise it completes from the cache.
        long cacheExpiration = 3600; // 1 hour in seconds
        // In developer mode, fetch without cache so changes apply at once.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // fetching asynchronously
        Task<Void> fetchTask = mFirebaseRemoteConfig.fetch(cacheExpiration);

        // Because the listener is bound to the activity, it is removed when the activity stops. No
        // dialog is shown after that.
        fetchTask.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    onRemoteConfigFetchedSuccess(activity);
                } else {
                    // On failure only the finished callback fires. No module status callbacks are
                    // sent, and the values read before the fetch remain.
                    if (mListener != null) {
                        mListener.onRemoteConfigFetchTaskFinished();
                    }
                }
            }
        });
    }

    /**
     * This method is called when the remote config fetch is passed successfully.<br/>
     * creating the right popin notifications according to the app version configs done
     * on firebase config console
     *
     * @param activity : the activity used to communicate with ui.
     */
    private void onRemoteConfigFetchedSuccess(final Activity activity) {
        // Fetched values become visible to the getters only after activation, so this must come
        // before the reads below.
        mFirebaseRemoteConfig.activateFetched();

        // config values.
        mMinVersion = new Version(mFirebaseRemoteConfig.getString(MIN_VERSION_VALUE_CONFIG_KEY));
        mMaxVersion = new Version(mFirebaseRemoteConfig.getString(MAX_VERSION_VALUE_CONFIG_KEY));
        enableReexModule = mFirebaseRemoteConfig.getBoolean(ENABLE_REEX_CONFIG_KEY);
        enableReexDefModule = mFirebaseRemoteConfig.getBoolean(ENABLE_REEX_DEF_CONFIG_KEY);
        enableModifLivModule = mFirebaseRemoteConfig.getBoolean(ENABLE_MODIF_LIV_CONFIG_KEY);
        enablePAPLRModule = mFirebaseRemoteConfig.getBoolean(ENABLE_PAPLR_CONFIG_KEY);
        enableColissimoModule = mFirebaseRemoteConfig.getBoolean(ENABLE_COLISSIMO_CONFIG_KEY);
        enableLocalisateurModule = mFirebaseRemoteConfig.getBoolean(ENABLE_LOCATOR_CONFIG_KEY);
        enableBoutiqueModule = mFirebaseRemoteConfig.getBoolean(ENABLE_BOUTIQUE_CONFIG_KEY);
        coefficientRoute = mFirebaseRemoteConfig.getString(COEFFICIENT_ROUTE_CONFIG_KEY);
        coefficientAvion = mFirebaseRemoteConfig.getString(COEFFICIENT_AVION_CONFIG_KEY);
        cvConfig = mFirebaseRemoteConfig.getString("CVConfig");
        shouldSHowColissimoAlert = mFirebaseRemoteConfig.getString(SHOW_COLISSIMO_MESSAGE_VALUE_CONFIG_KEY);
        // current client version.
        Version mCurrentVersion = new Version(getInstalledVersionName(activity));

        // Module statuses reach the listener before any version dialog is shown.
        if (mListener != null) {
            mListener.onRxStatusReceived(enableReexModule);
            mListener.onRxDefStatusReceived(enableReexDefModule);
            mListener.onModifLivStatusReceived(enableModifLivModule);
            mListener.onPAPLRStatusReceived(enablePAPLRModule);
            mListener.onColissimoStatusReceived(enableColissimoModule);
            mListener.onLocatorStatusReceived(enableLocalisateurModule);
            mListener.onBoutiqueStatusReceived(enableBoutiqueModule);
        }

        // if current version of the app is between min and max version.
        if (mMinVersion.compareTo(mCurrentVersion) <= 0 && mCurrentVersion.compareTo(mMaxVersion) <= 0) {
            // show the optional update popin unless the user dismissed it
            if (shouldShowUpdatePopIn(activity)) {
                // When the popup is shown, the finished callback comes from the dialog buttons.
                // Otherwise it fires at once. Example: min 6.0.0, max 6.5.0 and current
                // 6.3.1 give this optional popup.
                canUpdateApplicationUi(activity);
            } else if (mListener != null) {
                mListener.onRemoteConfigFetchTaskFinished();
            }
        } else {
            // Below the minimum the update is forced (min 6.4.0 against 6.3.1). Above the maximum
            // no dialog is shown and the fetch is reported finished.
            if (mMinVersion.compareTo(mCurrentVersion) > 0) {
                // show a message to ask user to update otherwise.
                showMustUpdateApplicationUi(activity);
            } else {
                if (mListener != null) {
                    mListener.onRemoteConfigFetchTaskFinished();
                }
            }

        }
    }

    /**
     * Allows to know if we should show colissimo alert
     *
     * @return the remote config value for the colissimo alert
     */
    public String getShouldSHowColissimoAlert() {
        return shouldSHowColissimoAlert;
    }

    private static String getInstalledVersionName(Activity activity) {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return name != null ? name : "6.3.1";
        } catch (PackageManager.NameNotFoundException e) {
            return "6.3.1";
        }
    }

    /**
     * This method shows a popin notification offering an upgrade when the app
     * version is between the min and max versions.
     *
     * @param activity the activity showing the popin
     */
    private void canUpdateApplicationUi(final Activity activity) {
        GeneralUtils.showAlertDialog(activity,
                activity.getString(R.string.app_can_update_title),
                activity.getString(R.string.app_can_update_msg),
                activity.getString(R.string.app_btn_update),
                activity.getString(R.string.app_btn_close),
                false,
                true,
                new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        if (mListener != null) {
                            mListener.onRemoteConfigFetchTaskFinished();
                        }
                        // The listener is notified first because opening the store ends the
                        // process.
                        openLaPostePlayStore(activity);
                    }

                    @Override
                    public void onNegativeButton() {
                        // Dismissing stores the preference, so the optional popup is never offered
                        // again.
                        hideCanUpdatePopIn(activity);
                        if (mListener != null) {
                            mListener.onRemoteConfigFetchTaskFinished();
                        }
                    }
                });
    }

    /**
     * This method is used to stop to show the popin to update the app
     * when the current version of the app is between min and max version.
     *
     * @param activity the activity used to access preferences
     */
    private void hideCanUpdatePopIn(Activity activity) {
        // The key must match the one read in shouldShowUpdatePopIn. Once false, it stays false,
        // since nothing here resets it.
        SecurePreferences.getInstance(activity).saveBoolean(activity, "can_update_app", false);
    }

    /**
     * This method is te get if the popin to update the app should be shown
     * when the current version of the app is between min and max version.
     *
     * @param activity the activity used to access preferences
     */
    private boolean shouldShowUpdatePopIn(Activity activity) {
        // Defaults to true, so the popup shows until the user dismisses it once.
        return SecurePreferences.getInstance(activity).getBoolean(activity, "can_update_app", true);
    }

    /**
     * This method shows a popin notification asking for upgrade when the app
     * has lower version than the min.
     *
     * @param activity the activity showing the popin
     */
    private void showMustUpdateApplicationUi(final Activity activity) {
        // The negative button has an empty label and a no-op handler, so updating is the only
        // action. The finished callback fires only when the user taps update.
        GeneralUtils.showAlertDialog(activity,
                activity.getString(R.string.app_can_update_title),
                activity.getString(R.string.app_should_update_msg),
                activity.getString(R.string.app_btn_update),
                "",
                false,
                false,
                new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        if (mListener != null) {
                            mListener.onRemoteConfigFetchTaskFinished();
                        }
                        openLaPostePlayStore(activity);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
    }

    /**
     * Sets the listener notified of remote config results.
     *
     * @param listener the listener
     */
    public void setListener(RemoteConfigListener listener) {
        // This replaces any listener passed to fetch. Callbacks still pending go to the new
        // listener.
        mListener = listener;
    }

    /**
     * Coefficient petrol route
     *
     * @return the coefficient petrol for route
     */
    public String getCoefficientPertrolRoute() {
        // The coefficient is returned as the raw remote string, and callers parse it.
        return coefficientRoute;
    }

    /**
     * Coefficient petrol avion
     *
     * @return the coefficient petrol for avion
     */
    public String getCoefficientPertrolAvion() {
        return coefficientAvion;
    }

    /**
     * This is the listener of the various state changes after the app triggers
     * an update with firebase service.
     */
    public interface RemoteConfigListener {
        // When re-export status is received.
        void onRxStatusReceived(boolean isActive);

        // When re-export def status is received.
        void onRxDefStatusReceived(boolean isActive);

        // When modif livraison status is received.
        void onModifLivStatusReceived(boolean isActive);

        // When PAPLR status is received.
        void onPAPLRStatusReceived(boolean isPaplrActive);

        // When colissimo status is received.
        void onColissimoStatusReceived(boolean isColissimoActive);

        // When Locator status is received.
        void onLocatorStatusReceived(boolean isLocatorActive);

        // When boutique status is received.
        void onBoutiqueStatusReceived(boolean isBoutiqueActive);

        // when the fetch task ended.
        void onRemoteConfigFetchTaskFinished();
    }
}
