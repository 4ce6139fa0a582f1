package fr.mivaro.lapostemobile.colissimo.features.customs

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Gesture listener that reports vertical swipes (top to bottom, bottom to top) and single taps.
 * A fling counts as a swipe when it is mostly vertical and longer than SWIPE_MIN_DISTANCE px.
 */
abstract class CustomGestureDetector : GestureDetector.SimpleOnGestureListener() {

    open fun onTopToBottomSwap() {}

    open fun onBottomToTopSwap() {}

    open fun onSingleTap() {}

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onSingleTap()
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        val deltaY = e2.y - e1.y
        if (abs(deltaY) < SWIPE_MIN_DISTANCE || abs(deltaY) < abs(e2.x - e1.x)) return false
        if (deltaY > 0) onTopToBottomSwap() else onBottomToTopSwap()
        return true
    }

    companion object {
        private const val SWIPE_MIN_DISTANCE = 50
    }
}
