/*
 * Lays out one child View per dot in a centred horizontal row and restyles every dot whenever the
 * selection changes. setDotCount rebuilds the children and keeps the previous selection, clamped
 * to the new range. A tap on a dot selects it and calls the listener, but only while the indicator
 * itself is clickable.
 */
package fr.mivaro.lapostemobile.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * A row of dots, one per step, the selected one wide and dark. The number of dots comes from
 * app:dotCount or [setDotCount] (default 3); android:entries is not needed.
 */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onSelect: ((Int) -> Unit)? = null
    var selectedPosition = 0
        private set
    /**
     * The colours are read on each setDotSelection, so a new colour appears only after the next
     * selection call.
     */
    var selectedColor = Color.parseColor("#1D1D1B")
    var unselectedColor = Color.parseColor("#C4C4C4")

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setDotCount(context.obtainStyledAttributes(attrs, fr.mivaro.lapostemobile.R.styleable.DotsIndicator)
            .run { getInt(fr.mivaro.lapostemobile.R.styleable.DotsIndicator_dotCount, DEFAULT_DOTS).also { recycle() } })
    }

    fun setDotCount(count: Int) {
        removeAllViews()
        repeat(count) { index ->
            addView(View(context).apply {
                setOnClickListener {
                    if (this@DotsIndicator.isClickable) {
                        setDotSelection(index)
                        onSelect?.invoke(index)
                    }
                }
            })
        }
        // The selection is clamped into 0..count-1. A selection of 4 with 3 dots becomes 2; with 0
        // dots it becomes 0 and no dot is styled.
        setDotSelection(selectedPosition.coerceAtMost(count - 1).coerceAtLeast(0))
    }

    val dotCount: Int get() = childCount

    fun setDotSelection(position: Int) {
        selectedPosition = position
        val density = resources.displayMetrics.density
        for (i in 0 until childCount) {
            val selected = i == position
            val dot = getChildAt(i)
            val size = (DOT_SIZE_DP * density).toInt()
            // The selected dot is three times as wide. At density 2, a dot is 16 by 16 px, or 48
            // by 16 px when selected, with 8 px margins on each side.
            dot.layoutParams = LayoutParams(if (selected) size * 3 else size, size).apply {
                val margin = (DOT_MARGIN_DP * density).toInt()
                setMargins(margin, 0, margin, 0)
            }
            dot.background = GradientDrawable().apply {
                cornerRadius = size / 2f
                setColor(if (selected) selectedColor else unselectedColor)
            }
        }
    }

    fun setOnSelectListener(listener: (Int) -> Unit) {
        onSelect = listener
    }

    private companion object {
        const val DEFAULT_DOTS = 3
        const val DOT_SIZE_DP = 8f
        const val DOT_MARGIN_DP = 4f
    }
}
