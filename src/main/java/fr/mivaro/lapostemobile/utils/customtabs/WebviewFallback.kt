/*
 * Opens the uri with a plain ACTION_VIEW intent, adding FLAG_ACTIVITY_NEW_TASK for a non-Activity
 * context; when no app handles the link, the error is only logged and the call returns normally.
 */
package fr.mivaro.lapostemobile.utils.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Without Custom Tabs, the page goes to whatever app views web links. */
class WebviewFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("WebviewFallback", "No application can open $uri", e)
        }
    }
}
