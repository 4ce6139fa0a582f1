/*
 * Defines the states PlacesViewModel posts: loading, content and error, each in one variant for
 * the prediction search and one for the place-detail lookup, with content variants carrying
 * results.
 */
package fr.mivaro.lapostemobile.features.places

import com.google.android.libraries.places.api.model.AutocompletePrediction
import fr.mivaro.lapostemobile.utils.address.AddressViewState

sealed class PlacesViewState {
    data class ContentPlaces(var places: ArrayList<AutocompletePrediction>) : PlacesViewState()
    data class ContentPlaceDetail(var placeDetail: AddressViewState) : PlacesViewState()
    object LoadingPlaces : PlacesViewState()
    object LoadingPlaceDetail : PlacesViewState()
    object ErrorPlaces : PlacesViewState()
    object ErrorPlaceDetail : PlacesViewState()
}
