/*
 * Lists the states an address-update screen can report, from loading and a fetched address through
 * field validation, connectivity, location and settings-dialog outcomes, as a closed set that a
 * `when` can cover exhaustively.
 */
package fr.mivaro.lapostemobile.features.payment

import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.GenericAddressModel

sealed class UpdateAddressViewState {

    object Loading : UpdateAddressViewState()

    data class FetchingAddress(
        val addresses: GenericAddressModel
    ) : UpdateAddressViewState()

    object LoadingPostCode: UpdateAddressViewState()

    data class ValidateFields(
        val enabled: Boolean
    ) : UpdateAddressViewState()

    object ErrorInternet : UpdateAddressViewState()

    object HideLoading : UpdateAddressViewState()

    object ErrorGettingLocation : UpdateAddressViewState()

    object ShowingGpsSettings : UpdateAddressViewState()

    object ShowingDialogSettings : UpdateAddressViewState()
}
