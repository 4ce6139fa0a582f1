/*
 * Swaps in a fixed Typeface for both drawing and measuring, so measured width matches drawn text,
 * through one shared helper.
 */
package fr.mivaro.lapostemobile.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        // Fakes bold / italic when the previous style requires it but the new typeface lacks it
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val old: Typeface? = paint.typeface
            val oldStyle: Int = (old?.style) ?: 0
            // Style bits the old typeface had but the new lacks, e.g. old BOLD_ITALIC (3), new
            // BOLD (1): 3 and not 1 = ITALIC, so only skew is added.
            val fake: Int = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.setTypeface(tf)
        }
    }
}
