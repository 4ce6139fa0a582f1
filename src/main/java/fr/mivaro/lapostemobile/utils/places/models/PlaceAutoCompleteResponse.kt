/*
 * Gson fills these classes from the autocomplete JSON through the SerializedName keys, so a
 * property can be renamed but a key string must match the response. Every property is nullable
 * with a null default, so a missing key leaves null rather than failing.
 */
package fr.mivaro.lapostemobile.utils.places.models

import com.google.gson.annotations.SerializedName

/** Body of Google Places /maps/api/place/autocomplete/json. */
data class PlaceAutoCompleteResponse(
    @SerializedName("predictions") var predictions: List<Prediction>? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("error_message") var errorMessage: String? = null
) {
    /**
     * placeId is the id the details endpoint takes for the chosen suggestion.
     */
    data class Prediction(
        @SerializedName("description") var description: String? = null,
        @SerializedName("place_id") var placeId: String? = null,
        @SerializedName("types") var types: List<String>? = null,
        @SerializedName("structured_formatting") var structuredFormatting: StructuredFormatting? = null
    )

    data class StructuredFormatting(
        @SerializedName("main_text") var mainText: String? = null,
        @SerializedName("secondary_text") var secondaryText: String? = null
    )
}
