/*
 * Application class that wires up the app's SDKs and singletons at startup. onApplicationCreate
 * runs the A4SApplication setup first, then starts Adjust and the AppDynamics instrumentation. It
 * then initialises the shop manager with the account manager and config, attaches trackers,
 * obtains the location remote manager and syncs shop credentials with the login state. Finally it
 * registers ApplicationLifecycleHandler, which detects a return from background and may ask the
 * resumed screen to refresh an expired session. reInitApp repeats only the shop, tracker and
 * credential steps.
 */
package fr.mivaro.lapostemobile;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.ad4screen.sdk.A4SApplication;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.appdynamics.eumagent.runtime.AgentConfiguration;
import com.appdynamics.eumagent.runtime.Instrumentation;

import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.LocationRemoteManager;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.localisateur.tracker.POTrackerManager;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.vcommands.mngr.VCSpeechManager;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.lapostemobile.weborama.WeboramaTracker;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

/**
 *  Base application class, built on A4SApplication
 *  
 */

public class LaPosteApplicationBase extends A4SApplication {

    private static final String TAG = "AppBase";

	@Override
	public void onApplicationCreate()
    {
        // The A4SApplication setup runs before anything else here, so the SDKs and managers below
        // start after it.
        super.onApplicationCreate();

        initAdjustSDK();
        initAppDynamicTracking();

        // init runs before setTracker and the credential calls below, which all act on the same
        // singleton; reInitApp keeps this order.
        BoutiqueMainManager.getInstance().init(getApplicationContext(), LPAccountManager.getInstance(), LPConfigProvider.get(getApplicationContext()));
        BoutiqueMainManager.getInstance().setTracker(new TrackerManager(this));

        POManager.getInstance().setTracker(new POTrackerManager(this));

        WeboramaManager.getInstance().setTracker(new WeboramaTracker(this));

        // Obtains the singleton with the pickup backend URL and the maps key; the returned
        // instance is not kept.
        LocationRemoteManager.Companion.getInstance(LPConfigProvider.get(this).getPickupPudoBackendUrl(), getString(R.string.google_maps_api_key));

        // Signed-out users have their stored shop credentials erased, and signed-in users have
        // them refreshed, so the shop credentials follow the current login state.
        if(!LPAccountManager.getInstance().isUserConnected(getApplicationContext()))
        {
            BoutiqueMainManager.getInstance().eraseUserCredentials();
        }
        else
        {
            BoutiqueMainManager.getInstance().updateHybrisCredentials(this);
        }

        ApplicationLifecycleHandler handler = new ApplicationLifecycleHandler();
        // One handler serves both callback interfaces: onTrimMemory sets the background flag, and
        // onActivityResumed reads and clears it.
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks((ComponentCallbacks2) handler);

        // The returned instance is not kept.
        VCSpeechManager.getInstance(this);
	}

    private void initAppDynamicTracking() {
        // The app key comes from resources, and the agent configuration enables the compile-time
        // instrumentation check.
        Instrumentation.start(AgentConfiguration.builder().
                withContext(getApplicationContext()).
                withAppKey(getString(R.string.tracking_dynamic_app_id)).
                withCompileTimeInstrumentationCheck(true).
                build());
    }

    private static void enabledStrictMode() {
        // Both policies detect every check and only log violations, so they report problems
        // without crashing the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().
                detectAll().
                penaltyLog().
                build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().
                detectAll().
                penaltyLog().
                build());
    }

    private void setupLeakCanary() {
    }

    public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

        /**
         * Shadows the outer TAG, so this handler's logs carry its own class name.
         */
        private final String TAG = ApplicationLifecycleHandler.class.getSimpleName();

        /**
         * Starts false and is set only by onTrimMemory, so the first resume after launch is not
         * treated as a return to foreground.
         */
        private boolean isInBackground = false;

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has left the screen, and the
            // handler treats that as going to background. Other trim levels are ignored.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                Log.d(TAG, "app went to background");
                isInBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (isInBackground) {
                Log.d(TAG, "app went to foreground");
                // The refresh runs only when a token is saved, that token is no longer valid and
                // the device is online, and then only if the resumed activity is a
                // MainAbstractBaseActivity. For example, a saved but expired token while offline
                // skips didAppeare but still clears the flag.
                if (LPAccountManager.getInstance().isAccessTokenSaved(getApplicationContext()) &&
                        !LPBaseCcuManager.newInstance().isAccessTokenValid(getApplicationContext()) &&
                        ConnectionUtils.isConnectInternet(getApplicationContext()))
                {
                    if (activity instanceof MainAbstractBaseActivity) {
                        ((MainAbstractBaseActivity) activity).didAppeare();
                    }
                }
                // Cleared whether or not the refresh ran, so only the first resume after
                // backgrounding performs the check.
                isInBackground = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Static, so it holds no reference to the application. It forwards only resume and pause to
     * Adjust; the other callbacks just log.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d(TAG, "AdjustLifecycleCallbacks onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "AdjustLifecycleCallbacks onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "AdjustLifecycleCallbacks onActivityResumed");
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "AdjustLifecycleCallbacks onActivityPaused");
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "AdjustLifecycleCallbacks onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.d(TAG, "AdjustLifecycleCallbacks onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "AdjustLifecycleCallbacks onActivityDestroyed");
        }
    }

    private void initAdjustSDK() {
        String appToken = getString(R.string.adjust_app_token);

        // Uses the production environment with INFO logging. Adjust.onCreate runs before these
        // callbacks are registered, so onResume and onPause always reach an already configured
        // SDK.
        AdjustConfig config = new AdjustConfig(this, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.INFO);
        Adjust.onCreate(config);

        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

	@Override
    protected void attachBaseContext(Context base) {
        // super.attachBaseContext runs first because MultiDex.install needs the base context to be
        // attached.
        super.attachBaseContext(base);
        //MultiDex is only needed below API 21
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            MultiDex.install(this);
        }
    }
	
	/**
     * Re-initializes the shop and tracker managers
     */
    public void reInitApp(){
        // Same order as at startup. The Adjust, instrumentation, Weborama tracker, location
        // manager, lifecycle handler and speech manager steps are not repeated.
        BoutiqueMainManager.getInstance().init(getApplicationContext(), LPAccountManager.getInstance(), LPConfigProvider.get(getApplicationContext()));
        BoutiqueMainManager.getInstance().setTracker(new TrackerManager(this));

        POManager.getInstance().setTracker(new POTrackerManager(this));

        if(!LPAccountManager.getInstance().isUserConnected(getApplicationContext()))
        {
            BoutiqueMainManager.getInstance().eraseUserCredentials();
        }
        else
        {
            BoutiqueMainManager.getInstance().updateHybrisCredentials(this);
        }
    }
}
