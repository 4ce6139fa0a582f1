/*
 * Autocomplete text field that supplies the keyboard with a hint when none was set, copying it
 * from a TextInputLayout that directly contains the field.
 */
package fr.mivaro.lapostemobile.ui.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import com.google.android.material.textfield.TextInputLayout

class TextInputAutoCompleteTextView : AppCompatAutoCompleteTextView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * The hint is filled in only when a connection exists and the hint is still null. Only the
     * immediate parent is checked, so the hint stays null otherwise.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // Don't have a hint, see if there is a associated text input layout.
        if (connection != null && outAttrs.hintText == null) {
            val parent = this.getParent()
            if (parent is TextInputLayout) {
                outAttrs.hintText = parent.hint
            }
        }
        return connection
    }
}
