/*
 * Fetches Firebase Remote Config, parses the "superAppAndroid" JSON string with Gson into a
 * RemotConfigModel, and reports its prod section to the listener passed to the latest fetch call.
 * On success it runs the update-version check, delivers the discover articles and each recognised
 * module, and then calls onRemoteConfigFetchTaskFinished. That call is also the only callback on
 * failure. If a context has been assigned, the remote logging flag and the Suivi
 * notification-hiding flag are then passed to LPFirebaseLogger and Suivi2MainManager.
 */
package fr.mivaro.lapostemobile.globals.fcm

import android.app.Activity
import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.globals.fcm.models.AppScreenUpdate
import fr.mivaro.lapostemobile.globals.fcm.models.Article
import fr.mivaro.lapostemobile.globals.fcm.models.Module
import fr.mivaro.lapostemobile.globals.fcm.models.RemotConfigModel
import fr.mivaro.lapostemobile.globals.fcm.models.Version
import fr.mivaro.lapostemobile.lplogger.LPFirebaseLogger
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager

object LPFireBaseRemoteConfigManager {
    private const val REMOTE_CONFIG_RESPONSE = "superAppAndroid"
    private const val LOGS_ENABLED = "enableLogsPartAndroid"
    /**
     * Obtained when the object is first used; the init block below configures it before any fetch
     * can run.
     */
    private val mFirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * These are assigned only in onRemoteConfigFetchedSuccess. A module field stays uninitialized
     * until a module with the matching name arrives, which is why the listener calls check
     * isInitialized.
     */
    private lateinit var remoteConfigResponse: RemotConfigModel
    private lateinit var shipmentFirebaseConfig: Module
    private lateinit var connexionFirebaseConfig: Module
    private lateinit var inscriptionFirebaseConfig: Module
    private lateinit var shopFirebaseConfig: Module
    private lateinit var colissimoFirebaseConfig: Module
    private lateinit var globalAppFirebaseConfig: Module
    private lateinit var lrMobileAppFirebaseConfig: Module

    // Assigned by BaseActivity as a property (LPFireBaseRemoteConfigManager.context = this).
    var context: Context? = null
        /**
         * JvmName renames the generated setter so it does not clash on the JVM with
         * setContext(Context) below, since both take a Context once nullability is erased.
         */
        @JvmName("assignContext") set

    init {
        val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
            // Within 3600 seconds of the last successful fetch, fetchAndActivate returns cached
            // values instead of contacting the server.
            minimumFetchIntervalInSeconds = 3600
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // getString and getBoolean return values from this XML resource for keys the server has
        // not supplied.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Each fetch call replaces this listener, so only the most recent caller receives results.
     */
    private var mListener: RemoteConfigListener? = null

    fun setContext(context: Context) {
        this.context = context
    }

    interface RemoteConfigListener {
        fun onDiscoverListReceived(discoerAppState: List<Article>)
        fun onShipmentStatusReceived(shipmentFirebaseConfig: Module)
        fun onShopStatusReceived(shopFirebaseConfig: Module)
        fun onColissimoStatusReceived(colissimoFirebaseConfig: Module)
        fun onConnexionStatusReceived(connexionFirebaseConfig: Module)
        fun onGlobalAppStatusReceived(globalAppFirebaseConfig: Module)
        fun onInscriptionStatusReceived(inscriptionFirebaseConfig: Module)
        fun onLrConfigReceived(lrConfig: Module)
        fun onShouldUpdateApp(appScreenUpdate: AppScreenUpdate)
        fun onRemoteConfigFetchTaskFinished()
    }

    fun fetch(activity: Activity, listener: RemoteConfigListener) {
        mListener = listener

        // Because the callback is scoped to the activity, it is removed when that activity stops,
        // and a result arriving after that is not delivered.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    onRemoteConfigFetchedSuccess()
                } else {
                    mListener?.onRemoteConfigFetchTaskFinished()
                }
            }
    }

    private fun onRemoteConfigFetchedSuccess() {
        val jsonString = mFirebaseRemoteConfig.getString(REMOTE_CONFIG_RESPONSE)
        val gson = Gson()
        // Nothing here catches a failed parse, so malformed JSON makes fromJson throw inside the
        // completion callback.
        remoteConfigResponse = gson.fromJson(jsonString, RemotConfigModel::class.java)

        val discoverArticles = remoteConfigResponse.appNg.prod.discover
        val modules = remoteConfigResponse.appNg.prod.modules
        val appScreenUpdate = remoteConfigResponse.appNg.prod.appScreenUpdate
        // The current version is this fixed value, not one read from the package, so the update
        // check compares against it.
        val appVersion = Version("8.0")
        // This runs before the module callbacks, so onShouldUpdateApp reaches the listener first.
        checkUpdateVersion(appVersion, appScreenUpdate)

        // Unknown names are ignored, and a repeated name keeps the last match. A field set by an
        // earlier successful fetch stays set if a later response omits that module, and it is
        // delivered again.
        for (item in modules) {
            when (item.name) {
                "LRmobile" -> lrMobileAppFirebaseConfig = item
                "GlobalApp" -> globalAppFirebaseConfig = item
                "Colissimo" -> colissimoFirebaseConfig = item
                "Shop" -> shopFirebaseConfig = item
                "Suivi" -> shipmentFirebaseConfig = item
                "Connexion" -> connexionFirebaseConfig = item
                "Inscription" -> inscriptionFirebaseConfig = item
            }
        }

        // onRemoteConfigFetchTaskFinished is called last, after the discover list and every
        // initialized module, so listeners can treat it as the end of the batch.
        mListener?.let {
            it.onDiscoverListReceived(discoverArticles)
            if (::colissimoFirebaseConfig.isInitialized) it.onColissimoStatusReceived(colissimoFirebaseConfig)
            if (::shipmentFirebaseConfig.isInitialized) it.onShipmentStatusReceived(shipmentFirebaseConfig)
            if (::shopFirebaseConfig.isInitialized) it.onShopStatusReceived(shopFirebaseConfig)
            if (::connexionFirebaseConfig.isInitialized) it.onConnexionStatusReceived(connexionFirebaseConfig)
            if (::inscriptionFirebaseConfig.isInitialized) it.onInscriptionStatusReceived(inscriptionFirebaseConfig)
            if (::globalAppFirebaseConfig.isInitialized) it.onGlobalAppStatusReceived(globalAppFirebaseConfig)
            if (::lrMobileAppFirebaseConfig.isInitialized) it.onLrConfigReceived(lrMobileAppFirebaseConfig)
            it.onRemoteConfigFetchTaskFinished()
        }

        // Without an assigned context, the logger and notification settings are left unchanged.
        context?.let {
            LPFirebaseLogger.setEnabled(shouldActivateLogs(), it)
            Suivi2MainManager.updateNotificationsDisplay(shouldHideNotifications(), it)
        }
    }

    private fun shouldActivateLogs(): Boolean {
        // This is a top-level Remote Config key, separate from the JSON string, and falls back to
        // the XML default when absent.
        return mFirebaseRemoteConfig.getBoolean(LOGS_ENABLED)
    }

    private fun shouldHideNotifications(): Boolean? {
        // Returns null when there is no Suivi module or it has no hideNotification value. This
        // takes the first Suivi match, whereas the loop above keeps the last one.
        return remoteConfigResponse.appNg.prod.modules.firstOrNull { it.name == "Suivi" }?.hideNotification
    }

    private fun checkUpdateVersion(
        currentVersion: Version,
        appScreenUpdate: AppScreenUpdate
    ) {
        // A null or empty version skips the check. Only a remote minimum that Version orders above
        // the current version triggers the callback; an equal one does not.
        if (appScreenUpdate.version != null && appScreenUpdate.version.isNotEmpty()) {
            val minVersion = Version(appScreenUpdate.version)
            val shouldUpdateVersion = minVersion.compareTo(currentVersion) > 0

            if (shouldUpdateVersion) {
                // fetch sets mListener before any success path reaches this call.
                mListener!!.onShouldUpdateApp(appScreenUpdate)
            }
        }
    }

}
