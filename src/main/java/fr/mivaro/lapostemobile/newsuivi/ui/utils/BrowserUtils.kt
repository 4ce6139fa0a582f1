/*
 * Builds an ACTION_VIEW intent for the URL and starts it, adding FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the page in the device's browser. */
fun loadUrlInBrowser(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
