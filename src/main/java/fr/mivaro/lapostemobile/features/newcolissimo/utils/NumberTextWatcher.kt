/*
 * Normalizes a decimal amount as it is typed. Dots become commas, an extra comma is dropped and a
 * fourth decimal is trimmed, then the result is written back to the EditText and passed to the
 * optional listener.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.text.ParseException

class NumberTextWatcher(private val editText: EditText, private val callback: NumberTextWatcherListener? = null ) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // Drops the last comma when more than one is present
    private fun String.acceptOneComma(): String {
        var count = 0

        for (char in this) {
            if (char == ',') {
                count++
            }
        }

        // Only one comma is removed per call. For example, "12,5," has two commas and becomes
        // "12,5".
        if (count > 1) {
            val lastIndex = this.lastIndexOf(',')
            return this.removeCharAt(lastIndex)
        }

        return this
    }

    // Keeps at most three digits after the comma
    private fun String.removeAdditionalDigits(): String {
        val index = this.indexOf(',')
        // Removes only the character at the fourth decimal, one per call. For example, "3,1415"
        // becomes "3,141".
        if (index != -1 && this.length - index - 1 > 3) {
            return this.removeCharAt(index + 4)
        }
        return this
    }

    private fun String.removeCharAt(index: Int): String {
        return StringBuilder(this).deleteCharAt(index).toString()
    }


    override fun afterTextChanged(s: Editable) {
        // Detaching first stops setText below from calling afterTextChanged again without end. The
        // listener is attached again once the update is done.
        editText.removeTextChangedListener(this)

        try {
            // Dots are converted first, so "2.5" and "2,5" go through the comma rules the same
            // way.
            val enteredAmount = s.toString().replace(".", ",").acceptOneComma().removeAdditionalDigits()
            val cleanString = enteredAmount
            val parsed = cleanString
            val formatted = parsed

            // The caret is always put at the end, even after an edit in the middle of the text.
            val cursorPosition = formatted.length
            editText.setText(formatted)
            editText.setSelection(cursorPosition)
            callback?.getTextChanged(formatted)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        editText.addTextChangedListener(this)
    }

}
