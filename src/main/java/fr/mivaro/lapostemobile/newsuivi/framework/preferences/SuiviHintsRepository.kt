package fr.mivaro.lapostemobile.newsuivi.framework.preferences

import android.content.Context

/**
 * Recent shipment searches offered under the search field, newest first, kept in shared
 * preferences. Storing a number again moves it to the top.
 */
class SuiviHintsRepository(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getHints(): List<String> =
        preferences.getString(KEY_HINTS, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() } ?: emptyList()

    fun storeHint(hint: String) {
        save((listOf(hint) + getHints().filter { it != hint }).take(MAX_HINTS))
    }

    fun deleteHint(hint: String) {
        save(getHints().filter { it != hint })
    }

    private fun save(hints: List<String>) {
        preferences.edit().putString(KEY_HINTS, hints.joinToString(SEPARATOR)).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "suivi_hints"
        private const val KEY_HINTS = "hints"
        private const val SEPARATOR = "\n"
        private const val MAX_HINTS = 3
    }
}
