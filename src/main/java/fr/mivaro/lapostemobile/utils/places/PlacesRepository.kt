/*
 * Thin wrapper over PlacesApi that starts each request asynchronously with enqueue and hands the
 * result to the caller's Retrofit Callback; autocomplete relies on the interface defaults for
 * location, components and radius.
 */
package fr.mivaro.lapostemobile.utils.places

import fr.mivaro.lapostemobile.utils.places.models.PlaceAutoCompleteResponse
import fr.mivaro.lapostemobile.utils.places.models.PlaceDetailsResponse
import retrofit2.Callback

class PlacesRepository(private val placesApi: PlacesApi) {

    fun getPredictions(
        input: String,
        googleApiKey: String,
        callback: Callback<PlaceAutoCompleteResponse>
    ) {
        placesApi.getAutoCompletePlaces(
            input = input,
            googleMapApiKey = googleApiKey
        ).enqueue(callback)
    }

    fun getPlaceDetails(
        placeId: String,
        googleApiKey: String,
        callback: Callback<PlaceDetailsResponse>
    ) {
        placesApi.getPlaceDetails(
            placeId,
            googleApiKey
        ).enqueue(callback)
    }
}
