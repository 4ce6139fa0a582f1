package fr.mivaro.lapostemobile.utils

/** Told when a view animation (slideUp, ...) has finished. */
interface AnimationListener {
    fun onAnimationFinished()
}
