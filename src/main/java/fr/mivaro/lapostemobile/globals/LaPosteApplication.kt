/*
 * Process-wide setup and session upkeep. onCreate configures dependency injection, Firebase, the
 * account and tracking libraries, lifecycle callbacks, the Realm database, consent and Adjust in a
 * fixed order, then marks the launch as the first open. AppLifecycleHandler reports background and
 * foreground changes through the LifeCycleDelegate methods. Because firstOpenApp is cleared on
 * background, each later foreground outside the splash screen schedules a token refresh one second
 * later. That refresh goes through Mcv3Manager and stores its results via LPAccountManager; on
 * failure it logs out and reopens HomePageActivity from currentActivity.
 */
package fr.mivaro.lapostemobile.globals

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.di.helperModule
import fr.mivaro.lapostemobile.di.networkModule
import fr.mivaro.lapostemobile.di.repositoryModule
import fr.mivaro.lapostemobile.di.viewModelModule
import fr.mivaro.lapostemobile.features.codeSpelling.TextToSpeechManager
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.lrmobile.AppAccessorFromLRImpl
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Library
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lrmobile.util.AppNameEnum
import fr.mivaro.lapostemobile.lrmobile.util.NameFromApp
import fr.mivaro.lapostemobile.newsuivi.framework.remote.AppName
import fr.mivaro.lapostemobile.newsuivi.framework.remote.SuiviV2Library
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATInternetManager
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.SuiviTagRepository
import fr.mivaro.lapostemobile.tags.AdjustLifecycleCallbacks
import fr.mivaro.lapostemobile.tags.AdjustManager
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.auth.IAccountManagerLegacy
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class LaPosteApplication : Application(), LifeCycleDelegate, fr.mivaro.lapostemobile.ccu.app.ILPCcuBaseApp {
    /** The older account module's events bus (its account checker service posts to the application's). */
    private val ccuRxBus = fr.mivaro.lapostemobile.ccu.event.LPCcuRxBus()
    override fun getCcuRxBus() = ccuRxBus
    /**
     * Last activity reported by onAppForegrounded. The refresh failure callbacks open the home
     * page from it, not from the activity that started the refresh.
     */
    lateinit var currentActivity: Activity
    /**
     * True from the end of onCreate until the first background, so the first foreground after
     * launch skips the token refresh.
     */
    var firstOpenApp = false
    /**
     * Set whenever HomePageActivity comes to the foreground; nothing in this class resets it.
     */
    var updateDataHome = false

    companion object {
        const val TAG = "LaPosteApplication"
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        initKoin()
        initFirebase()
        // initMcv3 runs before initMCM, which reads the user id and token from
        // Mcv3Manager.instance and passes them to UserInformation.
        initMcv3()
        initMCM()
        initPianoAnalytics()
        initLifecycleHandler()
        initRealmDB()
        initLR()
        initTagCommander()
        initAdjustSDK()
        // Set after all setup, so the first onAppForegrounded of this process sees it and does not
        // refresh the token.
        firstOpenApp = true
        TextToSpeechManager.createTextToSpeech(this)
    }

    private fun initKoin() {
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(this@LaPosteApplication)
            modules(listOf(repositoryModule, viewModelModule, networkModule, helperModule))
        }
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
        // The installation id is fetched asynchronously and only logged, and only when the task
        // succeeds with a non-empty value.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                if (!task.result.isNullOrEmpty()) {
                    Log.e("Application: FirebaseInstallations, token ---->>", task.result)
                }
            }
        }
    }

    /**
     * Reruns only initMCM, so UserInformation and BoutiqueMainManager are rebuilt from the current
     * Mcv3Manager user id and token.
     */
    fun reInitApp() {
        initMCM()
    }

    private fun initMcv3() {
        SuiviV2Library.init(AppName.AppPart)
        Mcv3Library.init(
            this,
            getString(R.string.connection_redirect_uri),
            getString(R.string.disconnection_redirect_uri)
        )
    }

    private fun initMCM() {
        LPConfigProvider.initContext(applicationContext)
        UserInformation.init(Mcv3Manager.instance?.userId, Mcv3Manager.instance?.token)
        // The nullable cast lets a null LPAccountManager.instance pass through as null instead of
        // failing.
        BoutiqueMainManager.getInstance().init(applicationContext, LPAccountManager.instance as IAccountManagerLegacy?, LPConfigProvider.get())
        BoutiqueMainManager.getInstance().tracker = fr.mivaro.lapostemobile.TrackerManager(this)
        fr.mivaro.lapostemobile.localisateur.tracker.POManager.getInstance().setTracker(fr.mivaro.lapostemobile.localisateur.tracker.POTrackerManager(this))
        fr.mivaro.lapostemobile.weborama.WeboramaManager.getInstance().setTracker(fr.mivaro.lapostemobile.weborama.WeboramaTracker(this))
    }

    private fun initPianoAnalytics() {
        ATInternetManager.initializeMainTracker(applicationContext, getString(R.string.at_internet_site_id), "logs1412.xiti.com")
        // Both tag repositories send through the same ATInternetManager tracker, which is
        // initialised on the line above.
        ShipmentTagRepository.setAtInternetTracker(ATInternetManager)
        SuiviTagRepository.atInternetTracker = ATInternetManager
    }

    private fun initLR() {
        NameFromApp.init(AppNameEnum.NG)
        AppAccessorFromLRImpl()
    }

    private fun initTagCommander() {
        TagCoManager.initTagcommander(this)
        //Reset tagCommander Consent on first run
        val sharedPreferences = UAirship.getApplicationContext().getSharedPreferences(
            "com.urbanairship.sample.no_backup", Context.MODE_PRIVATE
        )
        // A missing key reads as true, so consent is disabled once per install, or again after app
        // data is cleared, and the flag is then stored as false; apply writes asynchronously.
        if (sharedPreferences.getBoolean("first_run", true)) {
            TagCoManager.disableAllConsent()
            sharedPreferences.edit().putBoolean("first_run", false).apply()
        }

    }

    private fun initLifecycleHandler() {
        registerLifecycleHandler(AppLifecycleHandler(this))
    }

    private fun registerLifecycleHandler(lifeCycleHandler: AppLifecycleHandler) {
        registerActivityLifecycleCallbacks(lifeCycleHandler)
        registerComponentCallbacks(lifeCycleHandler)
    }

    private fun initRealmDB() {
        Realm.init(this)
        // With deleteRealmIfMigrationNeeded, a schema change that needs a migration deletes the
        // laposte.ng file instead of migrating it, so its stored data is lost.
        val config = RealmConfiguration.Builder()
            .allowWritesOnUiThread(true)
            .deleteRealmIfMigrationNeeded()
            .name("laposte.ng")
            .schemaVersion(2)
            .build()
        Realm.setDefaultConfiguration(config)
    }

    private fun initAdjustSDK() {
        val config = AdjustConfig(
            this,
            "YOUR_ADJUST_APP_TOKEN",
            "production"
        )
        config.setLogLevel(LogLevel.VERBOSE)
        config.setDefaultTracker("YOUR_ADJUST_APP_TOKEN")
        Adjust.onCreate(config)
        // Adjust gets its own activity callbacks, separate from AppLifecycleHandler, and an
        // app-opening event is sent on every process start.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks());
        val adjustManager = AdjustManager();
        adjustManager.adjustEventOpeningApp();
    }

    override fun onAppBackgrounded() {
        Log.d(TAG, "onAppBackgrounded")
        // The next foreground is no longer the first open: it refreshes the token.
        firstOpenApp = false
    }

    override fun onAppForegrounded(activity: Activity) {
        Log.d(TAG, "onAppForegrounded")
        if (activity is HomePageActivity) {
            updateDataHome = true
        }
        currentActivity = activity
        // Example: launch, go to the background, then resume on any non-splash activity.
        // firstOpenApp is now false, so manageRefreshToken runs 1000 ms later on the main thread
        // with that activity as context.
        if (!firstOpenApp) {
            if (activity !is SplashScreenActivity) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { manageRefreshToken(activity) },
                    1000
                )
            }
        }
    }

    private fun manageRefreshToken(context: Context) {
        // The refresh runs only for a connected user with network access; otherwise this
        // foreground triggers nothing.
        if (Mcv3Manager.instance?.isConnected()!!) {
            if (isInternetAvailable(applicationContext)) {
                getUserInfoWithFreshToken(context)
            }
        }
    }

    private fun getUserInfoWithFreshToken(context: Context) {

        // Two listeners: the first handles the token refresh result, the second the user info
        // result.
        Mcv3Manager.instance?.getUserInfoAfterRefreshToken(
            object : Mcv3Repository.Companion.RefreshTokenListener {
                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    // The id token is ignored, and a null access token means nothing is saved.
                    if (accessToken != null) {
                        LPAccountManager.instance?.saveAccessToken(
                            context,
                            accessToken
                        )
                    }
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    // A refresh failure always logs out and tells the home page the connection was
                    // lost.
                    LPAccountManager.instance?.logout(context)
                    HomePageActivity.open(currentActivity, isLostConn = true)
                }
            }, object : Mcv3Repository.Companion.UserInfoListener {
                override fun onGetUserInfoSuccess(userResponse: UserResponse?) {
                    LPAccountManager.instance?.saveUserInfos(context, userResponse!!)
                }

                override fun onGetUserInfoFailed(error: ErrorModel) {
                    LPAccountManager.instance?.logout(context)
                    // Evaluated after logout: isLostConn is true only when Mcv3Manager exists and
                    // reports not connected.
                    val isLostConn = Mcv3Manager.instance != null && !Mcv3Manager.instance!!.isConnected()
                    HomePageActivity.open(currentActivity, isLostConn = isLostConn)
                }
            }
        )
    }
}
