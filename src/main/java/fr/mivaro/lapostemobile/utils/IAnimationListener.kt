package fr.mivaro.lapostemobile.utils

/**
 * Callback for code that must run once an animation has finished.
 */
interface IAnimationListener {
    fun onEndingAnimation() = onAnimationEnd()

    // The form the onboarding implements: told at the start and at the end of the animation.
    fun onAnimationStarted() {}
    fun onAnimationEnd() {}
}
