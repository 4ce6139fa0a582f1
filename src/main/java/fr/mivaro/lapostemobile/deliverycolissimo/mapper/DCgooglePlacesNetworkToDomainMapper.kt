/*
 * Turns a Places fetch response into a DeliveryAddress by first copying the place's address
 * components and location into this object's mutable fields, then building the address from those
 * fields. map is the only entry point and always runs mapGoogleAddress before reading the fields,
 * so each call overwrites whatever the previous call left behind.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.mapper

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.utils.address.Coordinates

class DCgooglePlacesNetworkToDomainMapper {
    // objet à mapper -google place
    var streetNumber = ""
    var postCode = ""
    var locality = ""
    var countryIso = ""
    var country = ""
    /**
     * Starts at (0.0, 0.0) and is replaced on every successful mapping, since mapGoogleAddress
     * always ends by assigning it.
     */
    var coordinates = Coordinates(0.0, 0.0)

    /**
     * The first two constructor arguments are empty strings and the last four are null; only the
     * fields filled by mapGoogleAddress carry data.
     */
    fun map(googlePlacesResults: FetchPlaceResponse): DeliveryAddress {
        mapGoogleAddress(googlePlacesResults.place)
        return DeliveryAddress(
            "",
            "",
            streetNumber,
            postCode,
            locality,
            countryIso,
            country,
            coordinates,
            null,
            null,
            null,
            null
        )
    }

    private fun mapGoogleAddress(place: Place) {
        // Clears the values left by a previous call so a place without, for example, a postal code
        // gets "" instead of the last place's code; streetNumber and coordinates need no reset
        // because both are always reassigned below.
        postCode = ""
        locality = ""
        countryIso = ""
        country = ""
        place.addressComponents.let {
            val addressLineBuilder = StringBuilder()
            // Throws a NullPointerException when the place has no address components.
            for (i in 0 until it!!.asList().size) {
                val addressComponent: AddressComponent = it.asList()[i]
                // The else-if chain assigns each component to at most one field, checked in this
                // order, even if it lists several types.
                if (addressComponent.types.contains("street_number")) {
                    // For components "12" then "Rue X" the builder holds "12 Rue X"; a lone number
                    // leaves "12 ", which the final trim turns into "12".
                    addressLineBuilder.append(addressComponent.shortName).append(" ")
                } else if (addressComponent.types.contains("route")) {
                    addressLineBuilder.append(addressComponent.shortName)
                } else if (addressComponent.types.contains("postal_code")) {
                    postCode = addressComponent.shortName!!
                } else if (addressComponent.types.contains("locality")) {
                    locality = addressComponent.shortName!!
                } else if (addressComponent.types.contains("country")) {
                    countryIso = addressComponent.shortName!!
                    country = addressComponent.name
                }
            }
            // Throws when the place has no coordinates, so the response must come from a fetch
            // that includes the location.
            val latLng: LatLng = place.latLng!!
            coordinates = Coordinates(latLng.latitude, latLng.longitude)
            streetNumber = addressLineBuilder.toString().trim()
        }
    }
}
