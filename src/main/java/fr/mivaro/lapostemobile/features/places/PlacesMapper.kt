/*
 * Turns Google place data into the app's AddressViewState, from either a Places SDK Place or a web
 * service details result. Both paths scan address components by type into street, postal code,
 * locality and country values. They then build a one-line address through mapAddressFormatted,
 * which takes its street part from mapStreetNumber. Every function sits in the companion object
 * and keeps no state, so they are called on the class itself.
 */
package fr.mivaro.lapostemobile.features.places

import com.google.android.libraries.places.api.model.Place
import fr.mivaro.lapostemobile.features.places.models.PlaceDetailsResponse
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import fr.mivaro.lapostemobile.utils.address.Coordinates

class PlacesMapper {

    companion object {

        /**
         * Throws if the place has no address components or no latLng. A later component of the
         * same type overwrites the earlier value. An unpaired street number leaves a trailing
         * space, for example "12 ".
         */
        fun mapGoogleAddress(place: Place): AddressViewState {
            // Only a placeholder; it is always replaced from latLng further down.
            var coordinates = Coordinates(0.0, 0.0)
            val components = place.addressComponents!!
            // Street number and route are appended in the order the components come in
            val streetAddress = java.lang.StringBuilder()
            var postalCode: String
            var locality: String
            var country: String
            var countryCode: String
            postalCode = ""
            locality = ""
            country = ""
            countryCode = ""
            for (i in 0 until components!!.asList().size) {
                val component = components!!.asList()[i]
                // The else-if chain files each component under the first of these types it
                // carries, checked in this order.
                if (component.getTypes().contains("street_number")) {
                    streetAddress.append(component.shortName).append(" ")
                } else if (component.getTypes().contains("route")) {
                    streetAddress.append(component.shortName)
                } else if (component.getTypes().contains("postal_code")) {
                    postalCode = component.shortName!!
                } else if (component.getTypes().contains("locality")) {
                    locality = component.shortName!!
                } else if (component.getTypes().contains("country")) {
                    countryCode = component.shortName!!
                    // The country field keeps the component's name, while the ISO code takes its
                    // short name.
                    country = component.name
                }
            }
            coordinates = Coordinates(place.latLng!!.latitude, place.latLng!!.longitude)
            val addressFull = streetAddress.toString()
            // The whole street string goes in as the road with an empty street number, so
            // mapStreetNumber returns it unchanged.
            val address = mapAddressFormatted("", addressFull, postalCode, locality)
            // streetNumber here holds the whole street string, for example "12 Rue X", not only
            // the number.
            return AddressViewState(
                streetNumber = addressFull,
                locality = locality,
                postalCode = postalCode,
                country = country,
                countryIsoCode = countryCode,
                coordinates = coordinates,
                formatted = address,
            )
        }

        /**
         * Unlike mapGoogleAddress, these checks are independent ifs, so a component carrying
         * several listed types fills each of them. Number and road are also kept apart until
         * mapStreetNumber joins them. Coordinates are left null, and a null shortName or longName
         * on a matched component throws.
         */
        fun mapPlaceResultToAddress(placeResult: PlaceDetailsResponse.Result): AddressViewState {
            var streetNumber = ""
            var road = ""
            var postalCode = ""
            var locality = ""
            var country = ""
            if (placeResult.addressComponents != null && !placeResult.addressComponents!!.isEmpty()) {
                val components = placeResult.addressComponents
                var shortCountry = ""
                for (component in components!!) {
                    // Components without types are skipped.
                    if (component.types != null && !component.types!!.isEmpty()) {
                        if (component.types!!.contains("street_number")) {
                            streetNumber = component.shortName!!
                        }
                        if (component.types!!.contains("route")) {
                            road = component.shortName!!
                        }
                        if (component.types!!.contains("postal_code")) {
                            postalCode = component.shortName!!
                        }
                        if (component.types!!.contains("locality")) {
                            locality = component.shortName!!
                        }
                        if (component.types!!.contains("country")) {
                            country = component.longName!!
                            shortCountry = component.shortName!!
                        }
                    }
                }
                return AddressViewState(
                    streetNumber = mapStreetNumber(streetNumber, road),
                    locality = locality,
                    postalCode = postalCode,
                    country = country,
                    countryIsoCode = shortCountry,
                    coordinates = null,
                    formatted = mapAddressFormatted(streetNumber, road, postalCode, locality),
                )
            }
            // Reached only when there are no components, so every value here is still empty and
            // the formatted address is "".
            return AddressViewState(
                coordinates = null,
                formatted = mapAddressFormatted(streetNumber, road, postalCode, locality),
                countryIsoCode = "",
                country = "",
                streetNumber = mapStreetNumber(streetNumber, road),
                postalCode = postalCode,
                locality = locality
            )
        }

        /**
         * Builds "street, postcode locality" and returns "" whenever the street part is empty,
         * even if a postal code or locality is known. Example: ("12", "Rue X", "75001", "Paris")
         * gives "12 Rue X, 75001 Paris". With no postal code it gives "12 Rue X, Paris", and with
         * neither it gives "12 Rue X".
         */
        private fun mapAddressFormatted(
            streetNumber: String,
            road: String,
            postalCode: String,
            locality: String
        ): String {
            val address = java.lang.StringBuilder()
            if (mapStreetNumber(streetNumber, road).length > 0) {
                address.append(mapStreetNumber(streetNumber, road))
                if (postalCode.length > 0) {
                    address.append(", $postalCode")
                    if (locality.length > 0) {
                        address.append(" $locality")
                    }
                } else if (locality.length > 0) {
                    address.append(", $locality")
                }
            }
            return address.toString()
        }

        /**
         * Joins the number and road with a space. A number without a road yields "", while a road
         * alone comes back as is. Example: ("12", "") gives "", and ("", "Rue X") gives "Rue X".
         */
        private fun mapStreetNumber(streetNumber: String, road: String): String {
            val address = java.lang.StringBuilder()
            if (streetNumber.length > 0) {
                if (road.length > 0) {
                    address.append("$streetNumber $road")
                }
            } else if (road.length > 0) {
                address.append("$road")
            }
            return address.toString()
        }
    }

}
