package fr.mivaro.lapostemobile.ui.utils

import android.os.Build
import android.widget.TextView
import androidx.annotation.DrawableRes

/** True when the field holds nothing but blanks. */
fun TextView.isEmpty(): Boolean = text.isNullOrBlank()

/** Uses the drawable [cursorDrawableRes] (e.g. a coloured shape) as the text cursor. */
fun TextView.changeTextColorCursor(@DrawableRes cursorDrawableRes: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        setTextCursorDrawable(cursorDrawableRes)
    } else {
        try {
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.setInt(this, cursorDrawableRes)
        } catch (ignored: Exception) {
            // Keeps the default cursor when the platform field is not there.
        }
    }
}

@JvmName("changeTextColorCursorOf")
fun changeTextColorCursor(textView: TextView, @DrawableRes cursorDrawableRes: Int) =
    textView.changeTextColorCursor(cursorDrawableRes)
