/*
 * Thin wrapper that builds Places API calls and enqueues them at once, so results arrive
 * asynchronously on the supplied Retrofit callback. Autocomplete requests send an empty location
 * and keep the interface's default country and radius.
 */
package fr.mivaro.lapostemobile.features.places

import fr.mivaro.lapostemobile.features.places.models.PlaceAutoCompleteResponse
import fr.mivaro.lapostemobile.features.places.models.PlaceDetailsResponse
import retrofit2.Callback

class PlacesRepository (private val placesApi: PlacesApi) {

    fun getPredictions(input: String, googleApiKey : String, callback: Callback<PlaceAutoCompleteResponse>) {
        placesApi.getAutoCompletePlaces(input,"", googleMapApiKey = googleApiKey).apply {
            enqueue(callback)
        }
    }

    fun getPlaceDetails(placeId: String, googleApiKey: String, callback: Callback<PlaceDetailsResponse>) {
        placesApi.getPlaceDetails(placeId,googleApiKey).apply {
            enqueue(callback)
        }
    }

}
