package fr.mivaro.lapostemobile.utils

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class GestureClassListener(val listener: IGestureListener): GestureDetector.SimpleOnGestureListener() {

    /**
     * MotionEvent coordinates are pixels and fling velocities are pixels per second, so both
     * thresholds depend on screen density.
     */
    private val SWIPE_THRESHOLD = 100
    private val SWIPE_VELOCITY_THRESHOLD = 100

    // Determines the fling velocity and then fires the appropriate swipe event accordingly
    override fun onFling(downEvent: MotionEvent, moveEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        var result = true
        val diffY = moveEvent.y - downEvent.y
        val diffX = moveEvent.x - downEvent.x
        // The dominant axis decides. Ties go to the vertical branch.
        if (abs(diffX) > abs(diffY)) {
            if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                // A fling toward larger x calls onSwipeRight, and one toward smaller x calls
                // onSwipeLeft, as larger y calls onSwipeDown.
                if (diffX > 0) {
                    listener.onSwipeRight()
                } else {
                    listener.onSwipeLeft()
                }
            } else {
                // The superclass returns false, so the fling is reported as not handled.
                result = super.onFling(downEvent, moveEvent, velocityX, velocityY)
            }
        } else if (abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
            if (diffY > 0) {
                listener.onSwipeDown()
            } else {
                listener.onSwipeUp()
            }
        } else {
            result = super.onFling(downEvent, moveEvent, velocityX, velocityY)
        }
        return result
    }

    /**
     * Unless onDown returns true, the detector reports the gesture as unconsumed, the view gets no
     * further events, and onFling never runs.
     */
    override fun onDown(e: MotionEvent) = true

}
