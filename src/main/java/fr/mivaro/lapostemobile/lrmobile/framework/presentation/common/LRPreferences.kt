/*
 * Opens one private SharedPreferences file on first use and reads and writes two boolean flags in
 * it. Every accessor goes through getInstance, so the first Context passed opens the file and
 * later calls reuse it.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.common

import android.content.Context
import android.content.SharedPreferences

class LRPreferences {
    /**
     * Cached per LRPreferences object, so each new instance opens the file again.
     */
    private lateinit var preferencesPartPro: SharedPreferences

    fun getInstance(context: Context): SharedPreferences {
        if (!this::preferencesPartPro.isInitialized) {
            preferencesPartPro =
                context.getSharedPreferences("adressePreferences", Context.MODE_PRIVATE)
        }
        return preferencesPartPro
    }

    fun editPreferencesIsPartPro(context: Context, isPartPro: Boolean) {
        getInstance(context).edit().putBoolean("PartPro", isPartPro)
            .apply()
    }

    fun getPreferencesPartPro(context: Context): Boolean {
        // Returns true when the flag was never written.
        return getInstance(context).getBoolean("PartPro", true)
    }

    fun editIsValidExpeditorStep(context: Context, isValid: Boolean) {
        getInstance(context).edit().putBoolean("lrIsValidThirdStep", isValid)
            .apply()
    }

    fun getIsValidExpeditorStep(context: Context): Boolean {
        // Returns false until a value is saved.
        return getInstance(context).getBoolean("lrIsValidThirdStep", false)
    }
}
