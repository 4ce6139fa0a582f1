/*
 * A vertical LinearLayout that grows by appending styled TextViews, one per addTextView call, each
 * sized to its content and separated from the previous child by a fixed top margin.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import fr.mivaro.lapostemobile.R

class CustomTextView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun addTextView(text: String, textSize: Float, textColor: Int, fontResId: Int) {
        val textView = TextView(context)
        textView.text = text
        // The TextView setter reads this value as scaled pixels (sp).
        textView.textSize = textSize
        textView.setTextColor(textColor)
        val typeface = ResourcesCompat.getFont(context, fontResId)
        // If getFont yields null, the TextView keeps its default typeface.
        typeface?.let {
            textView.typeface = it
        }
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        // The margin is applied to the first child as well, so the stack starts offset from the
        // top.
        layoutParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.margin_top_size_delivery_mode_pickup_store)
        textView.layoutParams = layoutParams
        addView(textView)
    }

}
