/*
 * Supplies swipe handling for the expanded messages view in HomeSuiviActivity. Horizontal swipes
 * and taps report unhandled. An upward swipe flips the activity's isMessagesExpanded flag and
 * collapses the messages, and a downward swipe is consumed without any action.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import androidx.core.widget.NestedScrollView

import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomGestureListener

internal class HomeSuiviGestureListener(private val activity: HomeSuiviActivity, view: NestedScrollView) : CustomGestureListener(view) {
    override fun onSwipeLeft(): Boolean {
        return false
    }

    override fun onSwipeRight(): Boolean {
        return false
    }

    override fun onSwipeUp(): Boolean {
        activity.isMessagesExpanded = !activity.isMessagesExpanded
        activity.expandedViewMessages.collapseView()
        return true
    }

    override fun onSwipeDown(): Boolean {
        return true
    }

    override fun onTouch(): Boolean {
        return false
    }
}
