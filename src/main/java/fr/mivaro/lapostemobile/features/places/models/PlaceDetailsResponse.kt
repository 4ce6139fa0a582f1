/*
 * Maps the JSON answer of a place-details request: a status and one result, which holds an id, a
 * full address and the address's separate parts.
 */
package fr.mivaro.lapostemobile.features.places.models

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Places web service "details" call: the address parts of one place.
 */
data class PlaceDetailsResponse(
    @SerializedName("result") var result: Result? = null,
    @SerializedName("status") var status: String? = null
) {
    data class Result(
        @SerializedName("place_id") var placeId: String? = null,
        @SerializedName("formatted_address") var formattedAddress: String? = null,
        @SerializedName("address_components") var addressComponents: List<AddressComponent>? = null
    )

    /**
     * One part of an address, in a long and a short spelling. types says what kind of part it is,
     * and one part may carry several types.
     */
    data class AddressComponent(
        @SerializedName("long_name") var longName: String? = null,
        @SerializedName("short_name") var shortName: String? = null,
        @SerializedName("types") var types: List<String>? = null
    )
}
