/*
 * Collects a recipient's phone number and an optional email in a bottom sheet, and stores them on
 * the shared Colissimo receiver address. The view model turns the phone and email text-change
 * streams into a view state, and its ValidateFields case enables or disables the save button.
 * Clicking save validates again locally, writes the E.164 phone and the email, sets a flag and
 * dismisses. onDismiss then notifies the registered listener once, only when that flag is set and
 * the form is still valid.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ColisNotifyYourRecipientViewBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.utils.RegexFormat
import fr.mivaro.lapostemobile.features.newcolissimo.utils.isValidField
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.utils.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class ColiNotifyYourRecipientsBottomSheetDialog : BottomSheetDialogFragment() {

    private val step4VM: Step4ViewModel by viewModel()
    private lateinit var binder: ColisNotifyYourRecipientViewBinding
    private lateinit var dialog: BottomSheetDialog

    /**
     * Set only by a save click that passed validation; onDismiss uses it to tell a save apart from
     * a swipe or outside tap, which also dismiss the sheet.
     */
    private var isSaveAlertClicked = false

    /**
     * Holds the button's text colors from the first time it is disabled, so enabling can restore
     * them; while it is still null, enabling leaves the text color as it is.
     */
    private var saveAlertTextColors: ColorStateList? = null

    private var callback: ColiNotifyClickListener? = null

    interface ColiNotifyClickListener {
        fun onColiNotifyClick()
    }

    fun setColiNotifyClickListener(callback: ColiNotifyClickListener) {
        this.callback = callback
    }

    /**
     * Called after the callback fires, so a later dismissal cannot notify the same listener again.
     */
    fun removeColiNotifyClickListener() {
        callback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binder =
            ColisNotifyYourRecipientViewBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed, a zero peek height and the expanded state, the sheet opens at full
        // height and a downward drag hides it instead of stopping at a collapsed height.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.isDraggable = true
        dialog.behavior.peekHeight = 0

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireDialog() as BottomSheetDialog).setDismissWithAnimation(true)

        step4VM.setPhoneNumberNotifyYourRecipients(binder)
        initTextChangesObservable()
        observeViewModel()

        binder.cetEmail.setInputType(CustomEditText.Type.EMAIL)

        // Store the recipient's contact details on the receiver address once the form is valid
        binder.saveAlert.setOnClickListener {
            if (isValidForm()) {
                // This reference points to the object held by ColissimoManager, so the assignments
                // below change it in place.
                val receiverAddress = ColissimoManager.colissimo.receiverAddress
                receiverAddress.phoneNumber =
                    binder.cetPhoneNumber.getPhoneNumberFormatE164()
                receiverAddress.email = binder.cetEmail.text
                // Set before dismiss() because onDismiss runs during dismissal and reads this
                // flag.
                isSaveAlertClicked = true
                dismiss()
            }
        }
    }

    /**
     * Email is optional: an empty field skips its check and keeps isValid true. A non-empty
     * trimmed email must pass isValidField with bounds 2 and 38 and the ALPHA_EMAIL pattern, and
     * this shows or hides the field's error as a side effect. Email is checked before the phone,
     * so its error still appears when the phone is also invalid.
     */
    private fun isValidForm(): Boolean {
        var isValid = true

        with(binder.cetEmail) {
            if (!isEmpty()) {
                if (!isValidField(
                        text.trim().toString(),
                        2,
                        38,
                        RegexFormat.ALPHA_EMAIL
                    )
                ) {
                    isValid = false
                    showError()
                } else hideError()
            }
        }

        return binder.cetPhoneNumber.isPhoneNumberValid() && isValid
    }

    private fun initTextChangesObservable() {
        ViewUtils.getTextChangesObservable(binder.cetEmail)
            .subscribe()
        ViewUtils.getTextChangesObservable(binder.cetPhoneNumber)
            .subscribe()
    }

    /**
     * A true isInactif disables the button. For example, a ValidateFields state with enabled false
     * leads here with true, giving a grey background and dark grey text.
     */
    private fun validateButton(isInactif: Boolean) {
        binder.saveAlert.isEnabled = !isInactif
        if (isInactif) {
            if (saveAlertTextColors == null) saveAlertTextColors = binder.saveAlert.textColors
            binder.saveAlert.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_round_corners_80_neutral
            )
            binder.saveAlert.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.darkgrey
                )
            )
        } else {
            binder.saveAlert.setBackgroundResource(R.drawable.bg_round_corners_80_yellow_ng)
            saveAlertTextColors?.let { binder.saveAlert.setTextColor(it) }
        }
    }

    private fun observeViewModel() {
        val phoneFlowable = ViewUtils.getTextChangesObservable(binder.cetPhoneNumber)
        val emailFlowable = ViewUtils.getTextChangesObservable(binder.cetEmail)
        // These observables are separate from the ones subscribed in initTextChangesObservable;
        // the view model derives the button state from them.
        step4VM.setAlertRecipientForm(phoneFlowable, emailFlowable)
        // Observed with the view lifecycle, so updates stop when the view is destroyed; null
        // states are ignored.
        step4VM.alertFromViewState.observe(viewLifecycleOwner) {
            it?.let { state ->
                render(state)
            }
        }
    }

    private fun render(updateAddressViewState: UpdateAddressViewState) {
        // Every other view state leaves the button unchanged.
        if (updateAddressViewState is UpdateAddressViewState.ValidateFields)
            validateButton(!updateAddressViewState.enabled)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Validates the form again here, which can also toggle the email error while the sheet
        // closes.
        if (isValidForm() && isSaveAlertClicked) {
            callback?.onColiNotifyClick()
            removeColiNotifyClickListener()
        }
    }
}
