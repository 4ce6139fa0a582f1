package fr.mivaro.lapostemobile.ui.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText

/**
 * Custom text input edit text
 */
class CustomTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs) {

    var callback: ICustomTextInputEditText? = null

    /**
     * Back is kept from the IME: its release hides the keyboard, drops focus and reports this
     * view's id to the callback, once per press. Every other key goes on to the IME and the field.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
            this.clearFocus()
            callback?.onEditTextBackPressed(this.id)
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyPreIme(keyCode, event)
    }

    /**
     * Every call loads a new drawable from the platform frame resource instead of returning the
     * stored background.
     */
    override fun getBackground(): Drawable? {
        return ContextCompat.getDrawable(context, android.R.drawable.alert_dark_frame)
    }

    /**
     *
     * Set callback for "CustomTextInputEditText" from "On Back Pressed" event
     */
    fun setCallbackEditText(listener: ICustomTextInputEditText) {
        callback = listener
    }
}
