/*
 * Reacts to each text change of one form field by clearing the field's current-text value and its
 * error, then posting whether the field's own text is non-blank to the view model's address view
 * state.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText

import io.reactivex.rxjava3.functions.Consumer

internal class TextChangesConsumer(
    private val formEditTextLayout: CustomEditText,
    private val viewModel: Step4ViewModel,
) : Consumer<CharSequence> {
    override fun accept(it: CharSequence) {
        formEditTextLayout.setCurrentText("")
        formEditTextLayout.hideError()
        // The emitted sequence is ignored, and the check reads the field's own text instead.
        validate(formEditTextLayout.text.toString())
    }

    private fun validate(text: String) {
        val length = text.subSequence(
            0,
            text.length,
        ).trim { it <= ' ' }.toString()
            .isNotEmpty()
        viewModel.updateAddressViewState.postValue(
            UpdateAddressViewState.ValidateFields(
                length,
            ),
        )
    }
}
