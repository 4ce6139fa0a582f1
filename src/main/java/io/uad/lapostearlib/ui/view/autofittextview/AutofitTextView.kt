package io.uad.lapostearlib.ui.view.autofittextview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that shrinks its text, down to a minimum size, so that each line fits the width it is
 * given. The size set on the view (in XML or by setTextSize) is the largest one used.
 */
class AutofitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var maxTextSizePx: Float = textSize
    private val minTextSizePx: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics)
    private var fitting = false

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (!fitting) {
            maxTextSizePx = textSize
            refit(width)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refit(width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) refit(w)
    }

    private fun refit(viewWidth: Int) {
        // maxTextSizePx is still unset while the parent constructor sets the first text
        @Suppress("SENSELESS_COMPARISON")
        if (maxTextSizePx == null || viewWidth <= 0) return
        val available = viewWidth - compoundPaddingLeft - compoundPaddingRight
        if (available <= 0) return
        val measured = text?.toString().orEmpty()
        val paint = paint.apply { textSize = maxTextSizePx }
        var size = maxTextSizePx
        val widest = { measured.lines().maxOfOrNull { paint.measureText(it) } ?: 0f }
        while (size > minTextSizePx && widest() > available) {
            size = maxOf(minTextSizePx, size - 1f)
            paint.textSize = size
        }
        fitting = true
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        fitting = false
    }
}
