package fr.mivaro.lapostemobile.colissimo.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts a number with at most digitsBeforeZero integer digits and digitsAfterZero fraction
 * digits (no decimal point when digitsAfterZero is 0); any other edit is dropped.
 */
class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) : InputFilter {

    private val pattern = if (digitsAfterZero > 0)
        Regex("[0-9]{0,$digitsBeforeZero}(\\.[0-9]{0,$digitsAfterZero})?")
    else
        Regex("[0-9]{0,$digitsBeforeZero}")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        return if (pattern.matches(result)) null else ""
    }
}
