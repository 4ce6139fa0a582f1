/*
 * Lets a step activity tell whether BaseViewModel.navigateToStep opened it from the summary
 * screen.
 */
package fr.mivaro.lapostemobile.colissimo.features.base

import android.content.Intent

interface StepActivity {
    fun comingFromRecapitulationScreen(intent: Intent): Boolean {
        return intent.getBooleanExtra("extra_coming_from_recapitulation_screen", false)
    }
}
