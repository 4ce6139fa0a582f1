/*
 * Gson model of the details JSON, nested as in the response: result carries the address, its
 * components and geometry.location. Every property is nullable with a null default, so each level
 * must be checked before reading the coordinates.
 */
package fr.mivaro.lapostemobile.utils.places.models

import com.google.gson.annotations.SerializedName

/** Body of Google Places /maps/api/place/details/json. */
data class PlaceDetailsResponse(
    @SerializedName("result") var result: Result? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("error_message") var errorMessage: String? = null
) {
    data class Result(
        @SerializedName("place_id") var placeId: String? = null,
        @SerializedName("formatted_address") var formattedAddress: String? = null,
        @SerializedName("address_components") var addressComponents: List<AddressComponent>? = null,
        @SerializedName("geometry") var geometry: Geometry? = null
    )

    /**
     * types says what the component is, such as a postal code or a locality; longName and
     * shortName are its two spellings.
     */
    data class AddressComponent(
        @SerializedName("long_name") var longName: String? = null,
        @SerializedName("short_name") var shortName: String? = null,
        @SerializedName("types") var types: List<String>? = null
    )

    data class Geometry(@SerializedName("location") var location: Location? = null)

    /**
     * Boxed Doubles, so a missing coordinate stays null instead of becoming 0.0.
     */
    data class Location(
        @SerializedName("lat") var lat: Double? = null,
        @SerializedName("lng") var lng: Double? = null
    )
}
