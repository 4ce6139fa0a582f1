package fr.mivaro.lapostemobile.features.onboarding

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import fr.mivaro.lapostemobile.utils.AnimationUtils
import fr.mivaro.lapostemobile.utils.IAnimationListener
import fr.mivaro.lapostemobile.utils.TypeAnimation

/**
 * Utility functions for the sun animations of the
 * OnBoarding Activity
 */
class OnBoardingUtils {

    companion object {

        /**
         * @param sun The view to animate
         * @param posEndFirstTranslation The x translation value
         * @param widthScreenPx The screen width in pixel
         * @param time The animation duration
         */
        fun disappearSun(
                sun: ImageView,
                posEndFirstTranslation: Float,
                widthScreenPx : Float,
                time: Long
        ) {
            // The target works out to −(widthScreenPx + sun.width) because posEndFirstTranslation
            // cancels out. For example, width 1080, p 200 and sun 300 give −880 − 300 − 200 =
            // −1380.
            AnimationUtils.translation(sun,
                    (-(widthScreenPx - posEndFirstTranslation) - sun.width - posEndFirstTranslation),
                    time,
                    TypeAnimation.TranslationX,
                    interpolator = DecelerateInterpolator())
        }

        /**
         * @param sun The view to animate
         * @param widthScreenPx The screen width in px
         * @param percentageScreenToAppear The screen percentage width to display the sun
         * @param time The transition time in ms
         * @param listener the listener for the end of the animation
         */
        // The named forms other callers use: (ivSun, widthScreenPx, percentageSunApparition), and
        // (view, widthScreenPx, percentageSun, timeAnimation, endAction).
        fun appearSun(ivSun: ImageView, widthScreenPx: Float, percentageSunApparition: Int) =
            appearSun(ivSun, widthScreenPx, percentageSunApparition, 330L)

        fun appearSun(view: ImageView, widthScreenPx: Float, percentageSun: Int, endAction: IAnimationListener?, timeAnimation: Long) =
            appearSun(view, widthScreenPx, percentageSun, timeAnimation, endAction)

        fun appearSun(
            sun: ImageView,
            widthScreenPx: Float,
            percentageScreenToAppear: Int,
            time: Long,
            listener: IAnimationListener? = null
        ) {
            // Moves the sun left by the given percentage of the screen width. For example, 1080 px
            // at 30 gives −324, and a percentage of 0 gives no translation.
            AnimationUtils.translation(sun,
                    -(widthScreenPx * percentageScreenToAppear) / 100,
                    time,
                    TypeAnimation.TranslationX,
                    listener,
                    DecelerateInterpolator())
        }

    }

}
