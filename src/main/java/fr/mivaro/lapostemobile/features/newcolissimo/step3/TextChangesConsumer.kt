/*
 * Handles each text change of one form field by clearing its error and posting a ValidateFields
 * state that says whether the field now holds non-blank text.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import io.reactivex.rxjava3.functions.Consumer

class TextChangesConsumer(
    private val formEditTextLayout: CustomEditText,
    private val viewModel: Step3ViewModel,
) : Consumer<CharSequence> {
    override fun accept(t: CharSequence) {
        formEditTextLayout.setCurrentText("")
        formEditTextLayout.hideError()
        // The flag is read from the field itself after setCurrentText(""), not from the emitted
        // sequence t.
        viewModel.updateAddressViewState.postValue(
            UpdateAddressViewState.ValidateFields(formEditTextLayout.text.toString().trim { it <= ' ' }.isNotEmpty())
        )
    }
}
