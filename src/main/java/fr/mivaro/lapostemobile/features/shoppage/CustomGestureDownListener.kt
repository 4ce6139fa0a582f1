/*
 * Detects a downward swipe from fling events and reports it to the given listener; all other
 * gestures are left unhandled.
 */
package fr.mivaro.lapostemobile.features.shoppage

import android.view.GestureDetector
import android.view.MotionEvent

import fr.mivaro.lapostemobile.utils.IGestureListener

class CustomGestureDownListener(val listener: IGestureListener): GestureDetector.SimpleOnGestureListener() {

    private val SWIPE_TRESHOLD = 100
    private val SWIPE_VELOCITY_TRESHOLD = 100
    private val TEST_ABCISSE = 200

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        try {
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            // A fling counts only if it moves down more than 100, is faster than 100 vertically
            // and drifts under 200 sideways; e.g. dy 150, dx 50 qualifies.
            if (diffY > SWIPE_TRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_TRESHOLD && Math.abs(diffX) < TEST_ABCISSE) {
                listener.onSwipeDown()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

}
