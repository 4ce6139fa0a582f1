/*
 * Shows a one-button message dialog. Its message and button label are set through setters before
 * it is shown, then read once when the view is inflated. Message and label survive recreation
 * through the saved-state bundle, but the click listener does not, so the restored flag lets a
 * recreated dialog accept an OK tap with no listener. Tapping OK runs the listener, if there is
 * one, and then dismisses the dialog.
 */
package fr.mivaro.lapostemobile.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import fr.mivaro.lapostemobile.ui.R

class CustomDialogOk : DialogFragment() {
    private var okButtonListener: (() -> Unit)? = null
    private var message = ""
    private lateinit var labelDialogMessage: TextView
    private var buttonText: String? = null
    /**
     * Set only when onCreate receives a saved bundle, and it is what lets the OK tap pass without
     * a listener after recreation.
     */
    private var restored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            message = savedInstanceState.getString(KEY_MESSAGE, message)
            // A null saved label keeps the current value, so the button keeps the text from its
            // layout.
            buttonText = savedInstanceState.getString(KEY_BUTTON_TEXT) ?: buttonText
            restored = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE, message)
        outState.putString(KEY_BUTTON_TEXT, buttonText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.custom_dialog_ok, container, false)
        labelDialogMessage = view.findViewById(R.id.labelDialogMessage)
        // The message is read only here, so calling setMessage after the view exists does not
        // change the text on screen.
        labelDialogMessage.text = message

        val button = view.findViewById<Button>(R.id.buttonDialogOkAccept)
        buttonText?.let { button.text = it }
        button.setOnClickListener {
            // A missing listener makes the tap throw before dismiss(), so setOkButtonListener must
            // be called before the user can press OK, unless the dialog was recreated from saved state.
            okButtonListener?.invoke() ?: require(restored) { "the observer for the OK button click must be provided" }
            dismiss()
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    fun setOkButtonListener(listener: () -> Unit) {
        okButtonListener = listener
    }

    fun setMessage(popUpMessage: String) {
        message = popUpMessage
    }

    fun setButtonText(buttonText: String) {
        this.buttonText = buttonText
    }

    private companion object {
        const val KEY_MESSAGE = "custom_dialog_ok_message"
        const val KEY_BUTTON_TEXT = "custom_dialog_ok_button_text"
    }
}
