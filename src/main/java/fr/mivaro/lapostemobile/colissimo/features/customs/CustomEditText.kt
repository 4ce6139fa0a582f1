/*
 * An EditText that passes the back key to a listener while an input method is active, before the
 * input method handles it.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class CustomEditText : EditText {

    lateinit var onBackListener: OnBackPressedEditText

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setListener(listener: OnBackPressedEditText) {
        onBackListener = listener
    }

    /**
     * Acts only on ACTION_UP, so one press notifies once; returning false lets the back event
     * still reach the input method. setListener must run first, or the lateinit field throws.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
            onBackListener.onBackPressedEditText()
            false
        } else super.onKeyPreIme(keyCode, event)
    }
}
