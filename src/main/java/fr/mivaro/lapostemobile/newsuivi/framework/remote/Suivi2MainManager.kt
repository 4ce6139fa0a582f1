package fr.mivaro.lapostemobile.newsuivi.framework.remote

import android.content.Context

import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

/**
 * Entry point of the tracking module: refreshes the signed-in user's token before a tracking call,
 * and keeps the remote-config switch that hides the notification block.
 */
class Suivi2MainManager private constructor(private val context: Context) {

    /**
     * A signed-in user gets a fresh token first, then the call runs; a failed refresh only reaches
     * callback. Without a signed-in user the call runs at once.
     */
    fun refreshTokenBeforeApiCall(callback: Suivi2BaseCallback, apiCallback: ApiCallback) {
        val manager = Mcv3Manager.getInstance()
        if (manager?.isConnected() == true) {
            manager.refreshToken(object : Mcv3Repository.Companion.RefreshTokenListener {
                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    apiCallback.invokeApiCall()
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    callback.onRefreshTokenFailed(error)
                }
            })
        } else {
            apiCallback.invokeApiCall()
        }
    }

    companion object {
        private const val PREFS = "suivi2_main_manager"
        private const val KEY_HIDE_NOTIFICATIONS = "hide_notifications"
        private var instance: Suivi2MainManager? = null

        @JvmStatic
        fun getInstance(context: Context): Suivi2MainManager? {
            if (instance == null) instance = Suivi2MainManager(context.applicationContext ?: context)
            return instance
        }

        /** Stores the remote-config switch; null leaves the stored value as it is. */
        @JvmStatic
        fun updateNotificationsDisplay(hide: Boolean?, context: Context) {
            if (hide == null) return
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_HIDE_NOTIFICATIONS, hide).apply()
        }

        @JvmStatic
        fun shouldHideNotifications(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_HIDE_NOTIFICATIONS, false)
    }
}
