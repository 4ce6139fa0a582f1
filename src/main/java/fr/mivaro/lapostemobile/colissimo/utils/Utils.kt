package fr.mivaro.lapostemobile.colissimo.utils

import android.content.Context
import android.os.Vibrator
import fr.mivaro.lapostemobile.util.GeneralUtils

/**
 * Small helpers of the Colissimo flow.
 */
object Utils {

    /** The app's "service unavailable" alert, titled with the service name. */
    @JvmStatic
    fun showAlertServiceUnavailable(context: Context, title: String) {
        GeneralUtils.showAlertServiceUnavailable(context, title)
    }

    /** A short vibration (tactile feedback). */
    @JvmStatic
    fun startVibration(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(VIBRATION_DURATION_MS)
    }

    private const val VIBRATION_DURATION_MS = 100L
}
