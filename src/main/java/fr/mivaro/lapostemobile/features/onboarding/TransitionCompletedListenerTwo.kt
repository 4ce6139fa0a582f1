/*
 * Clears the onboarding activity's isAnimating flag when the animation this listener is attached
 * to reports its end.
 */
package fr.mivaro.lapostemobile.features.onboarding

import fr.mivaro.lapostemobile.utils.IAnimationListener

class TransitionCompletedListenerTwo(
    private val activity: OnBoardingActivity
) : IAnimationListener {
    override fun onEndingAnimation() {
        activity.isAnimating = false
    }
}
