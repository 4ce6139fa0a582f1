/*
 * Checks the entered postal code with the repository for the selected country, then updates the
 * address form from the result. The spinner's country name is turned into an uppercase ISO code
 * before the request. A valid code turns autocomplete on, enables the locality and street fields,
 * clears their errors and posts LoadingPostCode. An invalid code or a failed call turns
 * autocomplete off and shows a postal-code error. As a suspend function, it must run inside a
 * coroutine.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.content.Context
import android.view.View
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewState
import fr.mivaro.lapostemobile.sercadia.SercaUtils
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder
import fr.mivaro.lapostemobile.utils.extensions.hide

suspend fun checkPostCodeFocus(
    viewModel: Step3ViewModel,
    spCountry: CustomSpinnerWithTwoHolder,
    cetPostalCode: CustomEditText,
    context: Context,
    cetLocality: CustomEditText,
    vDisableLocality: View,
    cetStreet: CustomAutoCompleteText,
    vDisableStreetNumber: View,
) {
    val validPostalCodeResult = viewModel.colissimoRepository.checkValidPostalCode(
        true,
        SercaUtils.getIsoCodeFromCountryName(spCountry.getCurrentName()).uppercase(),
        cetPostalCode.getText()
    )
    when (validPostalCodeResult.status) {
        Status.SUCCESS -> {
            // A SUCCESS with null data changes nothing, not even the loading state.
            validPostalCodeResult.data?.let { countryCodeData ->
                viewModel.updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
                if (!countryCodeData.validPostalCode) {
                    viewModel.setActivateAutoComplete(false)
                    // Monaco gets its own error message. The ISO code is derived again from the
                    // spinner here rather than reused from the request.
                    if (SercaUtils.getIsoCodeFromCountryName(spCountry.getCurrentName()).uppercase() == "MC") {
                        cetPostalCode.setErrorText(
                            context.getString(R.string.alert_code_postal_mc)
                        )
                    } else {
                        cetPostalCode.setErrorText(
                            context.getString(R.string.enter_valid_postal_code)
                        )
                    }
                    cetPostalCode.showError()
                } else {
                    viewModel.setActivateAutoComplete(true)
                    cetLocality.setEnabled(true)
                    vDisableLocality.hide()
                    cetStreet.setEnabled(true)
                    vDisableStreetNumber.hide()
                    cetLocality.hideError()
                    cetStreet.hideError()
                    cetPostalCode.hideError()
                    viewModel.updateAddressViewState.postValue(UpdateAddressViewState.LoadingPostCode)
                }
            }
        }
        // A failed call is shown as an invalid postal code, using the generic message even for MC.
        Status.ERROR -> {
            viewModel.updateAddressViewState.postValue(UpdateAddressViewState.HideLoading)
            viewModel.setActivateAutoComplete(false)
            cetPostalCode.setErrorText(context.getString(R.string.enter_valid_postal_code))
            cetPostalCode.showError()
        }
        else -> {
            // Do nothing
        }
    }
}
