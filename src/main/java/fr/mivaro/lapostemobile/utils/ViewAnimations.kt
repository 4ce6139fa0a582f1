/*
 * Reveals or hides a view by animating either its height or its vertical offset and opacity.
 * expand and collapse drive layoutParams.height frame by frame through a ValueAnimator, asking for
 * a layout on each step, and hand the height back to WRAP_CONTENT at the end. slideUp and
 * slideDown use the view's property animator on translationY and alpha over SLIDE_DURATION, then
 * tell the optional listener.
 */
package fr.mivaro.lapostemobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Grows the view from its current height to its full (wrap content) height over [duration] ms. */
fun View.expand(duration: Long) {
    val parentWidth = (parent as? View)?.width ?: 0
    // Measures with the parent's width as an upper bound so wrapped text gets the height it will
    // have in place; a parent 300 px wide gives AT_MOST 300, no laid-out parent gives an unbounded
    // width.
    val widthSpec = if (parentWidth > 0) View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
    else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val target = measuredHeight
    // A visible view grows from its present height; a hidden one starts at 0, and the height is
    // set before VISIBLE so it never shows at full size first.
    val start = if (visibility == View.VISIBLE) height else 0
    layoutParams.height = start
    visibility = View.VISIBLE
    ValueAnimator.ofInt(start, target).apply {
        this.duration = duration
        addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            requestLayout()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Back to WRAP_CONTENT so later content changes resize the view instead of keeping
                // the measured pixel height.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requestLayout()
            }
        })
    }.start()
}

/** Shrinks the view to no height over [duration] ms, then makes it GONE. */
fun View.collapse(duration: Long) {
    val start = height
    ValueAnimator.ofInt(start, 0).apply {
        this.duration = duration
        addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            requestLayout()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // WRAP_CONTENT is restored only once the view is GONE, so a later expand measures
                // its full height again.
                visibility = View.GONE
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        })
    }.start()
}

/** Slides the view up out of sight (it ends GONE), then tells [listener]. */
fun View.slideUp(listener: AnimationListener? = null) {
    // Moves up by the view's own height, so a view not laid out yet (height 0) only fades.
    animate().translationY(-height.toFloat()).alpha(0f).setDuration(SLIDE_DURATION)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                translationY = 0f
                alpha = 1f
                // animate() hands back the same animator for this view, so the listener is cleared
                // to keep it from firing on a later animation.
                animate().setListener(null)
                listener?.onAnimationFinished()
            }
        }).start()
}

/** Shows the view, sliding it down from above. */
fun View.slideDown(listener: AnimationListener? = null) {
    visibility = View.VISIBLE
    alpha = 0f
    // Before layout, height is 0, so the measured height is used; if both are 0 the view only
    // fades in.
    translationY = -(if (height > 0) height else measuredHeight).toFloat()
    animate().translationY(0f).alpha(1f).setDuration(SLIDE_DURATION)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animate().setListener(null)
                listener?.onAnimationFinished()
            }
        }).start()
}

private const val SLIDE_DURATION = 300L
