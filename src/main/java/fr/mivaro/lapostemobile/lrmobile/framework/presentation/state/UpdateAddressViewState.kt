/*
 * States for the address update flow: two kinds of loading and the hiding of the loader, field
 * validation results for the general and expeditor forms, fetched address data, and an internet
 * error.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.state

import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel

sealed class UpdateAddressViewState {
    object Loading : UpdateAddressViewState()
    object LoadingPostCode : UpdateAddressViewState()
    object HideLoading : UpdateAddressViewState()
    /**
     * enabled is the outcome of the check on the general form's fields.
     */
    data class ValidateFields(val enabled: Boolean) : UpdateAddressViewState()
    data class ValidateFieldsExpeditor(val enabled: Boolean) : UpdateAddressViewState()
    data class FetchingAddress(val addresses: GenericAddressModel) : UpdateAddressViewState()
    object ErrorInternet : UpdateAddressViewState()
}
