package fr.mivaro.lapostemobile.globals

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

/**
 * The user's consent to trackers (Tag Commander). The choice (everything accepted, or the
 * necessary trackers only) is kept with its date; it is asked again when none was made or when it
 * is older than [CONSENT_VALIDITY_DAYS] days (13 months, the CNIL rule). The privacy centre itself
 * is the Tag Commander screen (TCPrivacyCenter), opened by ViewUtils.openingTagCoScreen.
 */
object TagCoManager {
    private const val PREFS = "tagcommander_consent"
    private const val KEY_DATE = "consent_date"
    private const val KEY_ALL_ACCEPTED = "consent_all_accepted"
    const val CONSENT_VALIDITY_DAYS = 395L

    private var prefs: SharedPreferences? = null

    /** Whether the privacy centre shows a back button (set before opening it from the profile). */
    var backButtonActivated = false
        private set

    fun initTagcommander(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    fun enableAllConsent() = saveConsent(true)

    fun disableAllConsent() = saveConsent(false)

    fun isAllConsentEnabled(): Boolean = prefs?.getBoolean(KEY_ALL_ACCEPTED, false) ?: false

    fun isConsentOutDated(now: Long = System.currentTimeMillis()): Boolean {
        val date = prefs?.getLong(KEY_DATE, 0L) ?: 0L
        return date == 0L || now - date > TimeUnit.DAYS.toMillis(CONSENT_VALIDITY_DAYS)
    }

    fun activateBackButton(activate: Boolean) {
        backButtonActivated = activate
    }

    private fun saveConsent(allAccepted: Boolean) {
        prefs?.edit()
            ?.putBoolean(KEY_ALL_ACCEPTED, allAccepted)
            ?.putLong(KEY_DATE, System.currentTimeMillis())
            ?.apply()
    }
}
