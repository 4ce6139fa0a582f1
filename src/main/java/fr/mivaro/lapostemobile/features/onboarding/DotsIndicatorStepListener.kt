/*
 * Logs the index of each step the dots indicator reports as active, and does nothing else.
 */
package fr.mivaro.lapostemobile.features.onboarding

import android.util.Log

internal object DotsIndicatorStepListener : Function1<Int, Unit> {
    override fun invoke(step: Int) {
        Log.d("OnBoardingActivity", "DotsIndicator : Step Active -> $step")
    }
}
