/*
 * A ScrollView whose scrolling starts disabled and is switched through isEnableScrolling or
 * setEnableScrolling.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class CustomScrollView : ScrollView {

    /**
     * The JVM name keeps the generated property setter from clashing with the explicit
     * setEnableScrolling method, which has the same signature.
     */
    @set:JvmName("enableScrollingValue")
    var isEnableScrolling = false

    fun setEnableScrolling(enable: Boolean) {
        isEnableScrolling = enable
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * When scrolling is disabled, returning false lets children keep every touch, and onTouchEvent
     * below also returns false, so the view itself consumes nothing.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!isEnableScrolling) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (!isEnableScrolling) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

}
