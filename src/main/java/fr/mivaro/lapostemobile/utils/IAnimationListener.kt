package fr.mivaro.lapostemobile.utils

/**
 * Callback for code that must run once an animation has finished.
 */
interface IAnimationListener {
    fun onEndingAnimation()
}
