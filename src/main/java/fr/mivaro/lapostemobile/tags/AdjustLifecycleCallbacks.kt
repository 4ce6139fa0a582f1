/*
 * Forwards every activity resume and pause to Adjust, so its session tracking follows whichever
 * activity is in front. It acts only once registered through
 * Application.registerActivityLifecycleCallbacks.
 */
package fr.mivaro.lapostemobile.tags

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

/** Adjust counts sessions from its onResume/onPause calls: made here for every activity. */
class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = Adjust.onResume()
    override fun onActivityPaused(activity: Activity) = Adjust.onPause()
    /**
     * The interface requires the remaining lifecycle events; they do nothing here.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
