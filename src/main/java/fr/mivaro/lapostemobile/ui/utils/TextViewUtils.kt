/*
 * Applies a TextViewStyle to a TextView, setting only its non-null fields and leaving the others
 * as they are.
 */
package fr.mivaro.lapostemobile.ui.utils

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.ui.TextViewStyle

fun TextView.updateTextStyle(style: TextViewStyle) {
	style.textColor?.let {
		// textColor is a color resource id, resolved here against the view's context.
		val color = ContextCompat.getColor(context, it)
		setTextColor(color)
	}

	style.textFontFamily?.let {
		typeface = it
	}

	style.textSize?.let {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
	}
}
