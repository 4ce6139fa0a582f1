/*
 * Shows a bottom sheet that asks for a postal code and passes the text to the callback given at
 * construction once ShipmentRules.isValidPostalCode accepts it. onCreate sets the style,
 * onCreateView inflates the binding, onCreateDialog fixes the sheet fully expanded and not
 * draggable, and onViewCreated wires the listeners. While the user types, the text watcher toggles
 * the validate button's activated state and hides any shown error. A click on validate either
 * hands the code over and dismisses, or shows the error; a layout listener drops the field's focus
 * when the error text grows.
 */
package fr.mivaro.lapostemobile.features.suivi.custom

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ShipmentPostalCodeViewBinding
import fr.mivaro.lapostemobile.newsuivi.domain.rules.ShipmentRules
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.utils.extensions.showKeyboard

class ShipmentPostalCodeView(private val onUserEnterPostalCodeListener: (String) -> Unit) :
    BottomSheetDialogFragment() {

    // Used by the framework when it re-creates the fragment; no callback is available then.
    constructor() : this({})

    companion object {
        // Passes the callback straight to the primary constructor; nothing is put into the
        // fragment arguments.
        fun newInstance(onUserEnterPostalCodeListener: (String) -> Unit) =
            ShipmentPostalCodeView(onUserEnterPostalCodeListener)
    }

    private var isKeyboardOpened: Boolean = false
    /**
     * Set in onCreateView; the click, text and layout listeners read errorText through it, so they
     * rely on that having run first.
     */
    lateinit var binder: ShipmentPostalCodeViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built in onCreateDialog, or the style and theme are not
        // applied.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        binder = ShipmentPostalCodeViewBinding.inflate(LayoutInflater.from(context), container, false)
        return binder.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The behaviour settings apply only when the superclass returns a BottomSheetDialog.
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            // With skipCollapsed and a peek height of 0 there is no partly open state, so a hidden
            // sheet goes straight from expanded to hidden.
            behavior.skipCollapsed = true
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Dragging is off, so the sheet cannot be swiped away; it closes through dismiss().
            behavior.isDraggable = false
            behavior.peekHeight = 0
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NgTagsRepository.trackScreenPopUpPostalCodeMultitransporteur()

        val textPostalCode = view.findViewById<TextInputEditText>(R.id.tvPostalCode)
        val validateButton = view.findViewById<TextView>(R.id.validate_button)
        val closeButton = view.findViewById<ImageView>(R.id.close_button)
        // Activation is only a visual state and does not block clicks, which is why the click
        // handler checks the code again.
        validateButton.isActivated = false
        textPostalCode.showKeyboard()

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Resizing the window for the keyboard keeps the sheet above it.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        validateButton.setOnClickListener {
            // With invalid text nothing reaches the callback and the sheet stays open.
            if (ShipmentRules.isValidPostalCode(textPostalCode.text.toString())) {
                onUserEnterPostalCodeListener(textPostalCode.text.toString())
                dismiss()
            } else {
                binder.errorText.visibility = View.VISIBLE
                binder.errorText.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_border_shipment_postal_code_round_corners_error)
            }
        }

        closeButton.setOnClickListener {
            dismiss()
        }

        textPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_shipment_postal_code_selector)
                validateButton.isActivated = ShipmentRules.isValidPostalCode(s.toString())
                // Typing after a failed validation hides the error and restores the normal border;
                // otherwise the error drawable is left alone.
                if(binder.errorText.isVisible){
                    binder.errorText.visibility = View.GONE
                    binder.errorText.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_border_shipment_postal_code_round_corners)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binder.errorText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Starts at 0, so the first layout pass only records the height and never clears
            // focus.
            private var mPreviousHeight = 0
            override fun onGlobalLayout() {
                val currentHeight = binder.errorText.height
                // Drop the focus once the error text has grown
                if (mPreviousHeight != 0 && mPreviousHeight < currentHeight) {
                    textPostalCode.clearFocus()
                }
                // Stored on every pass, so each check compares two consecutive layouts.
                mPreviousHeight = currentHeight
            }
        })

    }

}
