package fr.mivaro.lapostemobile.globals

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log

/**
 * Tells the application (its LifeCycleDelegate) when the app comes to the foreground and when it
 * goes to the background. The app is in the foreground while at least one of its activities is
 * started; the first activity resumed after that is handed to onAppForegrounded.
 */
class AppLifecycleHandler(private val delegate: LifeCycleDelegate) :
    Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private var startedActivities = 0
    private var isInBackground = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        if (isInBackground) {
            Log.d(TAG, "app went to foreground")
            isInBackground = false
            delegate.onAppForegrounded(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
        if (startedActivities == 0) wentToBackground()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) wentToBackground()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {}

    private fun wentToBackground() {
        if (!isInBackground) {
            Log.d(TAG, "app went to background")
            isInBackground = true
            delegate.onAppBackgrounded()
        }
    }

    companion object {
        private const val TAG = "AppLifecycleHandler"
    }
}
