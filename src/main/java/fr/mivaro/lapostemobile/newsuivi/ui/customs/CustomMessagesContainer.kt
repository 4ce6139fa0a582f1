/*
 * Stacks short coloured text messages vertically and can animate its own height to reveal or hide
 * them. Touches go to a gesture detector, which the owner must set before any touch arrives.
 * messageCounter is reset only by removeMessages and decides whether a new message counts as the
 * first, which gets no top spacing. expand and collapse drive the height through layoutParams over
 * 300 ms.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.utils.extensions.dpToPx

class CustomMessagesContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mGestureDetector: GestureDetector? = null
    private var messageCounter = 0

    /**
     * Because of the !!, a touch that arrives before setGestureDetector throws a
     * NullPointerException.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector!!.onTouchEvent(event)
    }

    fun setGestureDetector(gestureDetector: GestureDetector) {
        mGestureDetector = gestureDetector
    }

    fun removeMessages() {
        messageCounter = 0
        removeAllViews()
    }

    fun addMessage(content: String, @ColorRes bgMessage: Int) {
        val textView = TextView(getContext())
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Only the first message since removeMessages sits flush at the top. Each later one gets a
        // 1 dp gap and 10 dp of top padding, and the sides and bottom always get 10 dp.
        val topMargin = if (messageCounter == 0) 0 else dpToPx(1, context)
        params.setMargins(0, topMargin, 0, 0)
        textView.layoutParams = params
        textView.text = content
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text))
        textView.setBackgroundColor(ContextCompat.getColor(getContext(), bgMessage))
        textView.gravity = Gravity.CENTER
        val horizontalPadding = dpToPx(10, context)
        val topPadding = if (messageCounter == 0) 0 else horizontalPadding
        textView.setPadding(horizontalPadding, topPadding, horizontalPadding, horizontalPadding)
        addView(textView)

        messageCounter++
    }

    fun deleteLastMessage() {
        // messageCounter is not lowered here, so messages added after a deletion keep the spacing
        // of non-first ones. numberMessage follows the real child count instead.
        this.removeViewAt(this.childCount - 1)
    }

    val numberMessage: Int
        get() = childCount

    fun collapse() {
        val initialHeight = measuredHeight

        val collapseAnimation: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                if (interpolatedTime == 1f) {
                    visibility = GONE
                } else {
                    val lp = layoutParams
                    // Height shrinks linearly from the height measured at the start. For example,
                    // 200 px at interpolatedTime 0.25 gives 200 - 50 = 150. The last frame sets
                    // GONE instead of height 0.
                    lp.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        collapseAnimation.duration = 300
        startAnimation(collapseAnimation)
    }

    fun expand() {
        measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val targetHeight = measuredHeight

        // Starting almost flat before becoming visible lets the view grow from nearly nothing
        // instead of appearing at full size before the first frame.
        layoutParams.height = 1
        visibility = VISIBLE

        val expandAnimation: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // Grows linearly to the measured height, so a 200 px target at 0.5 gives 100. The
                // final frame switches to WRAP_CONTENT, so later content changes resize the view.
                layoutParams.height =
                    if (interpolatedTime == 1f)
                        LayoutParams.WRAP_CONTENT
                    else
                        (targetHeight * interpolatedTime).toInt()
                requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        expandAnimation.duration = 300
        startAnimation(expandAnimation)
    }
}
