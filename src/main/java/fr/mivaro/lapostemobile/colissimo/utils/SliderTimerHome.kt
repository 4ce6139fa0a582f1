/*
 * A TimerTask that moves a ViewPager back and forth between its first and last page, using
 * isGoingForward to remember the direction between ticks.
 */
package fr.mivaro.lapostemobile.colissimo.utils

import android.app.Activity

import androidx.viewpager.widget.ViewPager

import java.util.TimerTask

class SliderTimerHome(
    val activity: Activity,
    private val viewPager: ViewPager,
    private val sizePager: Int
) :
    TimerTask() {

    var isGoingForward = true

    /**
     * With sizePager 3, starting at 0, the pages run 0, 1, 2, 1, 0, 1, 2; reaching page 0 sets the
     * direction forward again.
     */
    override fun run() {
        activity.runOnUiThread {
            if (viewPager.currentItem < sizePager - 1 && isGoingForward) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                viewPager.currentItem = viewPager.currentItem - 1
                isGoingForward = false
                if (viewPager.currentItem == 0) {
                    isGoingForward = true
                }
            }
        }
    }
}
