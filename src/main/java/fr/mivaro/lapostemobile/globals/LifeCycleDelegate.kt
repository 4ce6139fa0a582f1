/*
 * Contract for being told when the app goes to the background or returns to the foreground with an
 * activity.
 */
package fr.mivaro.lapostemobile.globals

import android.app.Activity

interface LifeCycleDelegate {

    fun onAppBackgrounded()
    fun onAppForegrounded(activity: Activity)
}
