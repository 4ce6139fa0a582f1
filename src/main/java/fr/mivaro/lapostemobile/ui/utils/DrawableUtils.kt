/*
 * Loads a drawable resource and returns it wrapped, tinted with the given color, or left untinted
 * when the color is 0.
 */
package fr.mivaro.lapostemobile.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
	fun setDrawableColor(
		@ColorInt color: Int,
		@DrawableRes bg: Int,
		context: Context?): Drawable {
		// The context must not be null, or this line throws.
		val drawableIcon = ContextCompat.getDrawable(context!!, bg)
		val wrappedIcon = DrawableCompat.wrap(drawableIcon!!)
		if (color != 0) {
			// Calling mutate keeps the tint from spreading to other drawables loaded from the same
			// resource.
			DrawableCompat.setTint(wrappedIcon.mutate(), color)
		}
		return wrappedIcon
	}
}
