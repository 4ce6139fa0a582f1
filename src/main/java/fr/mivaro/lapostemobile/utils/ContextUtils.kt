@file:JvmName("ContextUtilsKt")

package fr.mivaro.lapostemobile.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** True when the active network has internet capability (Wi-Fi, cellular, ethernet or VPN). */
fun Context.isInternetAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val network = cm.activeNetwork
    if (network != null) {
        val caps = cm.getNetworkCapabilities(network)
        if (caps != null) {
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }
    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.isConnected == true
}

/** Same check for a context that may be absent (a detached fragment): no context, no internet. */
@JvmName("isInternetAvailableFor")
fun isInternetAvailable(context: Context?): Boolean = context?.isInternetAvailable() ?: false

/** Value of the string resource with that name in the app package, or null when there is none. */
fun getStringResourceByName(name: String, context: Context): String? {
    val id = context.resources.getIdentifier(name, "string", context.packageName)
    return if (id == 0) null else context.getString(id)
}

/**
 * Returns whether internet is available; when it is not, an alert tells the user (the activity
 * stays open so the screen can be used once the connection is back).
 */
fun connectedInternetShowAlertIfNot(activity: Activity): Boolean {
    val connected = activity.isInternetAvailable()
    if (!connected && !activity.isFinishing) {
        AlertDialog.Builder(activity)
            .setTitle("Connexion Internet")
            .setMessage("Aucune connexion Internet n'est disponible. Vérifiez votre connexion et réessayez.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
    return connected
}
