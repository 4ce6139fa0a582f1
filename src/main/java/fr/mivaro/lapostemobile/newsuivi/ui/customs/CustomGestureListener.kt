/*
 * Turns gestures found by a GestureDetector into abstract tap and swipe callbacks for subclasses,
 * and hands confirmed single taps back to the wrapped view's own touch handling.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

abstract class CustomGestureListener(private val mView: View) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        mView.onTouchEvent(e)
        return super.onSingleTapConfirmed(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onTouch()
        return false
    }

    /**
     * Direction comes only from the start and end positions, and velocity is ignored. A diagonal
     * fling fires one horizontal and one vertical callback, and the result is whatever onTouch
     * returns.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1.x < e2.x) {
            onSwipeRight()
        }
        if (e1.y < e2.y) {
            onSwipeDown()
        }
        if (e1.y > e2.y) {
            onSwipeUp()
        }
        if (e1.x > e2.x) {
            onSwipeLeft()
        }
        return onTouch()
    }

    abstract fun onTouch(): Boolean
    abstract fun onSwipeRight(): Boolean
    abstract fun onSwipeLeft(): Boolean
    abstract fun onSwipeUp(): Boolean
    abstract fun onSwipeDown(): Boolean
}
