/*
 * Models the states of a two-step place lookup: loading, result or error for autocomplete
 * predictions, then the same three for one chosen place's details.
 */
package fr.mivaro.lapostemobile.utils.places

import com.google.android.libraries.places.api.model.AutocompletePrediction
import fr.mivaro.lapostemobile.utils.address.AddressViewState

sealed class PlacesViewState {

    object LoadingPlaces : PlacesViewState()

    /**
     * The prediction list is a mutable var, so it can still change after this state is published.
     */
    data class ContentPlaces(
        var places: ArrayList<AutocompletePrediction>
    ) : PlacesViewState()

    object ErrorPlaces : PlacesViewState()

    object LoadingPlaceDetail : PlacesViewState()

    data class ContentPlaceDetail(
        var placeDetails: AddressViewState
    ) : PlacesViewState()

    object ErrorPlaceDetail : PlacesViewState()

}
