/*
 * Requests a single runtime permission through either an Activity or a Fragment, and checks
 * whether a permission is already granted for a Context.
 */
package fr.mivaro.lapostemobile.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

fun doRequestPermissions(
    permissionToAskFor: String,
    requestCode: Int,
    activityOrFragment: LifecycleOwner
) {
    // The Activity check comes first. Any other LifecycleOwner that is neither type throws
    // IllegalArgumentException, and the answer comes back through the owner's request-code
    // callback.
    if (activityOrFragment is Activity) {
        ActivityCompat.requestPermissions(activityOrFragment, arrayOf(permissionToAskFor), requestCode)
    } else if (activityOrFragment is Fragment) {
        activityOrFragment.requestPermissions(arrayOf(permissionToAskFor), requestCode)
    } else {
        throw IllegalArgumentException("Provided context must be either an Activity or a Fragment")
    }
}

fun hasPermissions(
    permissionToAskFor: String,
    ctx: Context
): Boolean {
    return ContextCompat.checkSelfPermission(ctx, permissionToAskFor) == PackageManager.PERMISSION_GRANTED
}
