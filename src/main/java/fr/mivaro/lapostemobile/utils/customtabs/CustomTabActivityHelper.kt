/*
 * Opens a page in a Custom Tab when some browser supports them, otherwise hands it to the
 * fallback. A supporting browser's package is looked up, the intent is pinned to it and the tab is
 * launched; with none found, the fallback gets the uri, and a null fallback means nothing opens.
 */
package fr.mivaro.lapostemobile.utils.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a page in a Custom Tab, or through [CustomTabFallback] when no browser offers Custom Tabs. */
object CustomTabActivityHelper {

    interface CustomTabFallback {
        fun openUri(context: Context, uri: Uri)
    }

    fun openCustomTab(context: Context, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabFallback?) {
        val packageName = CustomTabsClient.getPackageName(context, null)
        if (packageName == null) {
            fallback?.openUri(context, uri)
        } else {
            customTabsIntent.intent.setPackage(packageName)
            // A context that is not an Activity can only start an activity in a new task.
            if (context !is android.app.Activity) customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(context, uri)
        }
    }
}
