/*
 * A ScrollView whose scrolling can be switched off, and it starts with scrolling disabled.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class CustomScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    var isEnableScrolling: Boolean = false

    /**
     * When scrolling is disabled, the view neither intercepts nor consumes touches, so children
     * still receive them and unhandled ones go back to the parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isEnableScrolling) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isEnableScrolling) super.onTouchEvent(ev) else false
    }
}
