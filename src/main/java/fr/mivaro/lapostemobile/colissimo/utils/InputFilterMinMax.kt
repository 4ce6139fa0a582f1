package fr.mivaro.lapostemobile.colissimo.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the resulting text is a whole number between min and max (both
 * included); any other edit is dropped.
 */
class InputFilterMinMax(min: String, max: String) : InputFilter {

    private val min: Int = min.toInt()
    private val max: Int = max.toInt()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        val value = result.toIntOrNull() ?: return ""
        return if (value in min..max) null else ""
    }
}
