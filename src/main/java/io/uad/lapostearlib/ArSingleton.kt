/*
 * Checks ARCore availability on a background coroutine and posts a simplified AvailabilityStatus
 * to a callback on the main thread. It can also start ARCore installation. While ARCore reports a
 * transient state, the private check polls every 200 ms and then maps the settled state to one of
 * the four values.
 */
package io.uad.lapostearlib

import android.app.Activity
import android.content.Context
import com.google.ar.core.ArCoreApk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ArSingleton {
    /**
     * Unlike ArCoreApk.Availability, this status has no transient or unknown values, so callers
     * only see settled outcomes.
     */
    enum class AvailabilityStatus {
        SUPPORTED_NOT_INSTALLED,
        SUPPORTED_APK_TOO_OLD,
        NOT_SUPPORTED,
        SUPPORTED_INSTALLED
    }

    var analyticsCallback: ((String) -> Unit)? = null

    /**
     * Check if ARCore is supported on this device.
     * The result is delivered asynchronously on the main thread.
     */
    fun isArCoreCompatible(context: Context, callback: ((AvailabilityStatus) -> Unit)?) {
        // The coroutine is launched in GlobalScope, so it is not tied to the lifecycle of the
        // caller or the context.
        GlobalScope.launch {
            val result = isArCoreCompatible(context)

            // Switches to Main so the callback can touch the UI; a null callback still runs the
            // full check.
            withContext(Dispatchers.Main) {
                callback?.invoke(result)
            }
        }
    }

    private suspend fun isArCoreCompatible(context: Context): AvailabilityStatus {
        val arCoreAvailabilityStatus = ArCoreApk.getInstance().checkAvailability(context)
        // The not-installed and too-old states are returned at once without polling.
        if (arCoreAvailabilityStatus == ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED) {
            return AvailabilityStatus.SUPPORTED_NOT_INSTALLED
        } else if (arCoreAvailabilityStatus == ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD) {
            return AvailabilityStatus.SUPPORTED_APK_TOO_OLD
        }

        // During the check process for ARCore, some devices might report an intermediate state, so wait before knowing the final result
        var state = arCoreAvailabilityStatus
        // For example, UNKNOWN_CHECKING is transient, so it is queried again every 200 ms; the
        // loop has no upper bound.
        while (state.isTransient) {
            delay(200L)
            state = ArCoreApk.getInstance().checkAvailability(context)
        }

        if (state.isSupported) {
            // After polling, SUPPORTED_NOT_INSTALLED keeps its own status and every other
            // supported state becomes SUPPORTED_INSTALLED.
            return if (state == ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED) AvailabilityStatus.SUPPORTED_NOT_INSTALLED else AvailabilityStatus.SUPPORTED_INSTALLED
        }

        // Reached for unsupported devices and for settled unknown states such as UNKNOWN_ERROR.
        return AvailabilityStatus.NOT_SUPPORTED
    }

    fun installARCore(activity: Activity) {
        // Passes true as userRequestedInstall and discards the returned install status.
        ArCoreApk.getInstance().requestInstall(activity, true)
    }
}
