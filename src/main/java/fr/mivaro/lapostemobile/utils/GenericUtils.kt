package fr.mivaro.lapostemobile.utils

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GenericUtils {
    /**
     * The request code passed to getErrorDialog. The resolution result returns to the activity
     * under this code.
     */
    private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

    /**
     * Checks that Google Play Services are available, showing the resolution dialog when the user can fix it.
     *
     * @return true if Google Play Services are available
     */
    fun checkPlayServices(activity: AppCompatActivity): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // Showing a dialog on a finishing activity's window can throw, so the prompt is
                // skipped there.
                if (!activity.isFinishing) {
                    var dialog = googleAPI.getErrorDialog(
                        activity, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST
                    )
                    // getErrorDialog is nullable and may give no dialog for some result codes.
                    if (dialog != null) {
                        dialog.show()
                    }
                }
            } else {
                Log.d("SplashActivity", "This device is not supported.")
            }
            // This returns false even when a dialog is shown. Callers must check again after the
            // user resolves the error.
            return false
        }
        return true
    }
}
