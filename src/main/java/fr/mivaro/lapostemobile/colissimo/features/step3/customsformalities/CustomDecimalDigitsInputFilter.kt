package fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities

import android.text.InputFilter
import android.text.Spanned

class CustomDecimalDigitsInputFilter : InputFilter {

    // Accepts up to 4 digits without a decimal point, or a decimal value with a limited number of fraction digits
    override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        // Applies the edit to a copy so the patterns check the whole resulting text, not only the
        // typed characters.
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source.subSequence(start, end).toString())

        return if (builder.toString().contains(".")) {
            // With a point, accepts up to 2 integer digits and 4 fraction digits ("12.3456"), or
            // exactly 3 integer digits and up to 3 fraction digits ("123.456").
            if (builder.toString().matches("(([0-9]{1})([0-9]{0,1}))?(\\.[0-9]{0,4})".toRegex()) || builder.toString().matches("^[0-9]{3}([.][0-9]{0,3})?\$".toRegex())) {
                null
            } else {
                currentItem(source, dest, dstart, dend)
            }
        } else {
            if (builder.toString().matches("(([0-9]{1})([0-9]{0,3})?)?(\\.[0-9]{0,0})?".toRegex())) {
                null
            } else {
                currentItem(source, dest, dstart, dend)
            }
        }
    }

    // Rejects the change: keeps the replaced text on deletion, drops the input otherwise
    private fun currentItem(source: CharSequence, dest: Spanned, dstart: Int, dend: Int) =
            if (source.isEmpty()) dest.subSequence(dstart, dend) else ""

}
