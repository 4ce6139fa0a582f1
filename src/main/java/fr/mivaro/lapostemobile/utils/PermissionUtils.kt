/*
 * Checks and requests the read and write external-storage permissions. handlePermissionCases emits
 * true to the subscriber only when both are already granted. Otherwise it fires a system
 * permission request with request code 3, and nothing is emitted to the subscriber here. The
 * request goes through the system dialog, so the context given must be an Activity; the cast
 * throws otherwise.
 */
package fr.mivaro.lapostemobile.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

import androidx.core.app.ActivityCompat

import org.reactivestreams.Subscriber

object PermissionUtils {
    /**
     * The request code the activity receives in its permission-result callback for this storage
     * request.
     */
    const val STORAGE_REQUEST_CODE = 3

    fun handlePermissionCases(context: Context, param: Subscriber<in Boolean>) {
        if (isStoragePermissionGranted(context)) {
            param.onNext(true)
        } else {
            requestStoragePermission(context)
        }
    }

    /**
     * To verify if a PDF viewer is detected from an intent (ACTION_VIEW)
     *
     * @param ctx Context of the usage.
     * @param intent Intent (ACTION_VIEW) to verify
     *
     * @return true if a PDF file viewer detected
     */
    private fun verifySuitablePdfViewerExists(ctx: Context, intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY counts only activities that accept an implicit intent, and the check
        // passes if any such activity exists.
        val list: List<ResolveInfo> = ctx.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        return list.size > 0
    }

    private fun isStoragePermissionGranted(context: Context): Boolean {
        // Both permissions must be granted; if either one is missing, the result is false.
        return ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestStoragePermission(context: Context) {
        if (!isStoragePermissionGranted(context)) {
            // Requests both permissions in one call, so the user sees them together under the same
            // request code.
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                STORAGE_REQUEST_CODE
            )
        } else {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                STORAGE_REQUEST_CODE
            )
        }
    }
}
