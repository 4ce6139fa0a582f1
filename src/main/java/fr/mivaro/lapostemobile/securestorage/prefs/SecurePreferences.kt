package fr.mivaro.lapostemobile.securestorage.prefs

import android.content.Context

class SecurePreferences
/**
 * Class must be singleton, instanciate by get Instance method Only
 */
private constructor() {
    companion object {
        private var instanceApi23: SecurePreferencesApi23? = null

        @JvmStatic
        fun getInstance(ctx: Context): ISecurePreferences {

            // Only the first caller's Context builds the instance. Contexts passed on later calls
            // are ignored.
            if (instanceApi23 == null) {
                instanceApi23 = SecurePreferencesApi23(ctx)
            }
            return instanceApi23!!
        }
    }
}
