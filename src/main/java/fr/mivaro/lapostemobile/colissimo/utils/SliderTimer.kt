/*
 * A TimerTask that moves a ViewPager forward by one page on each tick and wraps back to page 0
 * after the last page.
 */
package fr.mivaro.lapostemobile.colissimo.utils

import android.app.Activity

import androidx.viewpager.widget.ViewPager

import java.util.TimerTask

class SliderTimer (
    val activity: Activity,
    private val viewPager: ViewPager,
    private val sizePager: Int
) :
    TimerTask() {

    override fun run() {
        // Timer tasks run on the timer's thread, so the page change is posted to the UI thread.
        activity.runOnUiThread {
            if (viewPager.currentItem < sizePager - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                viewPager.currentItem = 0
            }
        }
    }
}
