package fr.mivaro.lapostemobile.features.places.models

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Places web service "autocomplete" call: the suggested places for the typed text.
 */
data class PlaceAutoCompleteResponse(
    @SerializedName("predictions") var predictions: List<Prediction>? = null,
    @SerializedName("status") var status: String? = null
) {
    data class Prediction(
        @SerializedName("place_id") var placeId: String? = null,
        @SerializedName("description") var description: String? = null
    )
}
