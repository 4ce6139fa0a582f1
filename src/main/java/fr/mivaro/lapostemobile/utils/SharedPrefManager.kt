/*
 * Stores and reads one boolean flag in a private preferences file that is opened lazily on first
 * access.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefManager(context: Context) {

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun setSuiviTutoEnabled(enable: Boolean) {
        // commit writes synchronously, so the value is saved before this returns.
        sharedPreferences.edit().putBoolean(KEY_ENABLE_SUIVI_TUTO_UI, enable).commit()
    }

    fun isSuiviTutoEnabled(): Boolean {
        // Reads false when the flag was never written.
        return sharedPreferences.getBoolean(KEY_ENABLE_SUIVI_TUTO_UI, false)
    }

    companion object {
        // Shared Pref name
        private const val PREF_NAME = "AppPartPrefs"

        private const val KEY_ENABLE_SUIVI_TUTO_UI = "keyEnableSuiviTutoUI"
    }
}
