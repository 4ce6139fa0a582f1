/*
 * Callbacks for the four swipe directions a gesture detector can report.
 */
package fr.mivaro.lapostemobile.utils

interface IGestureListener {
    fun onSwipeUp()
    fun onSwipeDown()
    fun onSwipeLeft()
    fun onSwipeRight()
}
