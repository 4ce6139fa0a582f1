package fr.mivaro.lapostemobile.ui.customswitch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Switch between two labelled sides: the thumb ([toggleText] inside [thumb]) slides over the left
 * or the right label. A tap moves it to the other side and tells the listener (true = right).
 * Labels come from android:textOff (left) and android:textOn (right) when the layout gives them.
 */
abstract class TwoSidedSwitch(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var leftLabel: TextView
    private lateinit var rightLabel: TextView
    private lateinit var toggleText: TextView
    private lateinit var thumb: View
    private var listener: ((Boolean) -> Unit)? = null

    /** True when the thumb is on the right side. */
    var isRight = false
        private set

    protected fun setup(
        attrs: AttributeSet?,
        left: TextView,
        right: TextView,
        toggle: TextView,
        thumbView: View,
        defaultLeft: String,
        defaultRight: String
    ) {
        leftLabel = left
        rightLabel = right
        toggleText = toggle
        thumb = thumbView
        val texts = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textOn))
        val textOn = texts.getString(0)
        texts.recycle()
        val textsOff = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textOff))
        val textOff = textsOff.getString(0)
        textsOff.recycle()
        setLabels(textOff ?: defaultLeft, textOn ?: defaultRight)
        setOnClickListener { if (isRight) moveToTheLeft(true) else moveToTheRight(true) }
        listOf(left, right, toggle, thumbView).forEach { it.setOnClickListener { performClick() } }
    }

    fun setLabels(left: CharSequence, right: CharSequence) {
        leftLabel.text = left
        rightLabel.text = right
        toggleText.text = if (isRight) right else left
    }

    fun setOnSwitchChangeListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /** Moves the thumb to the right without telling the listener (the screen asked for it). */
    fun animateToTheRight() = moveToTheRight(false)

    fun animateToTheLeft() = moveToTheLeft(false)

    private fun moveToTheRight(fromUser: Boolean) {
        isRight = true
        toggleText.text = rightLabel.text
        slideThumb()
        if (fromUser) listener?.invoke(true)
    }

    private fun moveToTheLeft(fromUser: Boolean) {
        isRight = false
        toggleText.text = leftLabel.text
        slideThumb()
        if (fromUser) listener?.invoke(false)
    }

    private fun slideThumb() {
        val distance = (width / 2f).takeIf { it > 0f }
        if (distance == null) {
            post { thumb.translationX = if (isRight) width / 2f else 0f; toggleText.translationX = thumb.translationX }
            return
        }
        val target = if (isRight) distance else 0f
        thumb.animate().translationX(target).setDuration(200).start()
        toggleText.animate().translationX(target).setDuration(200).start()
    }
}
