/*
 * Keeps an opt-in, lazily created logger that writes formatted messages to Android's Log.w and to
 * Firebase Crashlytics. setEnabled stores the on/off flag in private shared preferences and, when
 * turning logging on, stores a user id and a random UUID if they are absent. getLogger reads that
 * flag on every call and drops the cached instance when it is off. Each message carries the stored
 * UUID, and each logging call records an exception in Crashlytics.
 */
package fr.mivaro.lapostemobile.lplogger

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class LPFirebaseLogger private constructor(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * Read once when the instance is built, so a later change to the stored UUID is not seen by
     * this instance.
     */
    private val uuid = sharedPreferences.getString(PREF_UUID, "")

    private fun formatLog(className: String, methodName: String, message: String): String {
        // With UUID abc this gives "LPLogger : abc | Foo | bar  | msg", with two spaces before the
        // last bar.
        return "$TAG : $uuid | " +
            "$className | $methodName  | $message"
    }

    private fun formatLogMCV3(action: MCV3Action, message: String?): String {
        return "$TAG : $uuid | " +
            "${action.value} | $message"
    }

    companion object {
        private const val DATE_FORMAT = "ddMMyyyyHH"
        private const val PREF_CRASHLYTICS_USER_ID = "crashlytics_userId"
        private const val PREF_LOGS_ENABLED = "logs_enabled"
        /**
         * The preferences file has the same name as the user-id key stored in it.
         */
        private const val PREF_NAME = "crashlytics_userId"
        private const val PREF_UUID = "logger_uuid"
        private const val TAG = "LPLogger"

        /**
         * Cached instance, reset to null whenever getLogger finds logging disabled.
         */
        private var INSTANCE: LPFirebaseLogger? = null

        /**
         * Returns null unless the stored flag is true, and the flag defaults to false, so callers
         * must handle null.
         */
        fun getLogger(context: Context): LPFirebaseLogger? {
            val enableMonitoring = context.getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            ).getBoolean(PREF_LOGS_ENABLED, false)

            if (!enableMonitoring) {
                INSTANCE = null
            } else if (INSTANCE == null) {
                INSTANCE = LPFirebaseLogger(context)
            }
            return INSTANCE
        }

        fun setEnabled(enabled: Boolean, context: Context) {
            val sharedPreferences = context.getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            )

            sharedPreferences.edit()
                .putBoolean(PREF_LOGS_ENABLED, enabled)
                .apply()

            if (enabled) {
                var userId = sharedPreferences.getString(PREF_CRASHLYTICS_USER_ID, "")
                val uuid = sharedPreferences.getString(PREF_UUID, "")

                if (userId.isNullOrEmpty()) {
                    // The id is the current day, month, year and hour as ten digits. It is written
                    // only when none is stored, so later enables keep the first one.
                    userId = LocalDateTime.now()
                        .format(DateTimeFormatter.ofPattern(DATE_FORMAT))
                    sharedPreferences.edit().putString(PREF_CRASHLYTICS_USER_ID, userId).apply()
                }

                if (uuid.isNullOrEmpty()) {
                    val newUuid = UUID.randomUUID().toString()
                    sharedPreferences.edit().putString(PREF_UUID, newUuid).apply()
                }

                // Crashlytics gets the stored or new id; disabling logging leaves the id in place.
                Firebase.crashlytics.setUserId(userId ?: "")
            }
        }
    }

    fun addLog(
        className: String,
        methodeName: String,
        message: String?,
        exception: Exception?
    ) {
        // A null message gives an empty string, not just the header.
        val formattedMessage = message?.let { formatLog(className, methodeName, it) } ?: ""
        Log.w("$TAG : $uuid | ", formattedMessage)

        Firebase.crashlytics.log(formattedMessage)

        // Every call records an exception; without one, a bare MCV3Exception is recorded so the
        // call still makes a non-fatal report.
        if (exception != null) {
            Firebase.crashlytics.recordException(exception)
        } else {
            Firebase.crashlytics.recordException(MCV3Exception())
        }
    }

    fun addMCV3Log(action: MCV3Action, message: String?, exception: Exception?) {
        var formattedMessage = formatLogMCV3(action, message)

        if (exception != null) {
            // Adds the exception's toString to the text as well as recording it.
            formattedMessage += " | Exception: $exception"
        }

        Log.w("$TAG : $uuid | ", formattedMessage)

        Firebase.crashlytics.log(formattedMessage)

        // The generated MCV3Exception here carries TAG as its message, unlike the one in addLog.
        Firebase.crashlytics.recordException(exception ?: MCV3Exception(TAG))
    }
}
