/*
 * Fire-and-forget view animations: each function starts an animator and returns at once.
 * translation animates a property by name, expand changes layoutParams.height frame by frame, and
 * the fades use the view's animator on alpha. Only translation tells a caller when it ends.
 */
package fr.mivaro.lapostemobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object AnimationUtils {

    private const val DEFAULT_FADE_DURATION = 300L

    /**
     * Moves [view] to [value] px on the axis of [type] (Y by default) over [time] ms, then tells
     * [listener].
     */
    fun translation(
        view: View,
        value: Float,
        time: Long,
        type: TypeAnimation = TypeAnimation.TranslationY,
        listener: IAnimationListener? = null,
        interpolator: Interpolator? = null
    ) {
        // Names that ObjectAnimator maps to setTranslationY / setTranslationX; value is the final
        // offset, not a delta.
        val property = when (type) {
            TypeAnimation.TranslationY -> "translationY"
            TypeAnimation.TranslationX -> "translationX"
        }
        ObjectAnimator.ofFloat(view, property, value).apply {
            duration = time
            interpolator?.let { this.interpolator = it }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.onEndingAnimation()
                }
            })
        }.start()
    }

    /** Grows [view] from no height to [targetHeight] px over [duration] ms. */
    fun expand(view: View, duration: Long, targetHeight: Int) {
        // Height is forced to 0 before the view is shown, so it never appears at its full size
        // first.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        view.requestLayout()
        ValueAnimator.ofInt(0, targetHeight).apply {
            this.duration = duration
            addUpdateListener {
                // Each frame sets the height and asks for layout, e.g. 200 ms to 300 px reaches
                // about 150 px at 100 ms with the default easing.
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
        }.start()
    }

    fun fadeInAnimation(view: View, duration: Long = DEFAULT_FADE_DURATION) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        // Clearing the listener keeps a fade-out's end callback on the shared animator from hiding
        // the view again after this fade-in.
        view.animate().alpha(1f).setDuration(duration).setListener(null).start()
    }

    /** Fades [view] out; it ends INVISIBLE so the layout does not move. */
    fun fadeOutAnimation(view: View, duration: Long = DEFAULT_FADE_DURATION) {
        view.animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.INVISIBLE
                // The view's animator is shared, so the listener is removed before it can fire on
                // later animations.
                view.animate().setListener(null)
            }
        }).start()
    }

    /** Puts the animated drawable [drawableRes] in [imageView] and plays it once. */
    fun animShopButton(context: Context, imageView: ImageView, @DrawableRes drawableRes: Int) {
        // A drawable that cannot be loaded leaves the image unchanged.
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
        imageView.setImageDrawable(drawable)
        (drawable as? Animatable)?.start()
    }
}
