/*
 * Turns place data from two sources, the Places SDK Place and the HTTP details result, into an
 * AddressViewState. Both mappers collect street number, route, postal code, city and country from
 * the address components. They then build the display string through mapAddressFormatted, which
 * uses mapStreetNumber to join number and route. Only the SDK mapper fills coordinates.
 */
package fr.mivaro.lapostemobile.utils.places

import com.google.android.libraries.places.api.model.Place
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import fr.mivaro.lapostemobile.utils.address.Coordinates
import fr.mivaro.lapostemobile.utils.places.models.PlaceDetailsResponse

class PlacesMapper {
    companion object {
        /**
         * Requires a Place fetched with ADDRESS_COMPONENTS and LAT_LNG; a null for either throws
         * on the !! dereferences. Because the checks are an else-if chain, a component carrying
         * several of the listed types fills only the first matching field.
         */
        fun mapGoogleAddress(place: Place): AddressViewState {
            var coordinates = Coordinates(0.0, 0.0)
            var postCityCode = ""
            var city = ""
            var street = ""
            var country = ""
            var countryCode = ""

            for (addressComponent in place.addressComponents!!.asList()) {
                if (addressComponent.types.contains("street_number")) {
                    // street is built in component order: a street_number "12" followed by a route
                    // "Rue X" gives "12 Rue X"; a number with no route leaves a trailing space.
                    street =
                        street.plus(addressComponent.shortName.toString() + " ")
                } else if (addressComponent.types.contains("route")) {
                    street = street.plus(addressComponent.shortName.toString())
                } else if (addressComponent.types.contains("postal_code")) {
                    postCityCode = addressComponent.shortName!!
                } else if (addressComponent.types.contains("locality")) {
                    city = addressComponent.shortName!!
                } else if (addressComponent.types.contains("country")) {
                    countryCode = addressComponent.shortName!!
                    // The country name comes from name and the code from shortName, for example
                    // France and FR.
                    country = addressComponent.name
                }
            }
            val latLng = place.latLng
            // This replaces the (0.0, 0.0) start value and is applied through copy after the
            // constructor call.
            coordinates = Coordinates(latLng!!.latitude, latLng.longitude)
            // street already joins number and route, so it goes in as the route with an empty
            // number.
            return AddressViewState(
                addressFormatted = mapAddressFormatted(
                    "",
                    street,
                    postCityCode,
                    city
                ),
                addressStreet = street,
                addressCity = city,
                addressPostCityCode = postCityCode,
                addressCountry = country,
                addressCountryCode = countryCode
            ).copy(coordinates = coordinates)

        }

        /**
         * Maps the HTTP details result. Null or empty component lists, and components without
         * types, are skipped and leave fields empty. Each type check is independent, so one
         * component can fill several fields, and a later match overwrites an earlier one. A
         * matched component with a null shortName throws. No coordinates are passed.
         */
        fun mapPlaceResultToAddress(
            placeResult: PlaceDetailsResponse.Result
        ): AddressViewState {

            var streetAccess = ""
            var streetNumber = ""
            var city = ""
            var postalCode = ""
            var country = ""
            var countryCode = ""

            if (!placeResult.addressComponents.isNullOrEmpty()) {
                placeResult.addressComponents!!.forEach { addressComponents ->
                    if (!addressComponents.types.isNullOrEmpty()) {
                        if (addressComponents.types!!.contains("street_number")) {
                            streetNumber = addressComponents.shortName!!
                        }
                        if (addressComponents.types!!.contains("route")) {
                            streetAccess = addressComponents.shortName!!
                        }
                        if (addressComponents.types!!.contains("postal_code")) {
                            postalCode = addressComponents.shortName!!
                        }
                        if (addressComponents.types!!.contains("locality")) {
                            city = addressComponents.shortName!!
                        }
                        if (addressComponents.types!!.contains("country")) {
                            country = addressComponents.longName!!
                            countryCode = addressComponents.shortName!!
                        }
                    }
                }
            }

            return AddressViewState(
                addressFormatted = mapAddressFormatted(streetNumber, streetAccess, postalCode, city),
                addressStreet = mapStreetNumber(streetNumber, streetAccess),
                addressCity = city,
                addressPostCityCode = postalCode,
                addressCountry = country,
                addressCountryCode = countryCode
            )
        }

        /**
         * Builds "street, postal city": 12, Rue X, 75001, Paris gives "12 Rue X, 75001 Paris";
         * with no postal code it gives "12 Rue X, Paris". If mapStreetNumber returns empty, the
         * result is empty even when postal code and city are known.
         */
        private fun mapAddressFormatted(
            streetNumber: String,
            streetAccess: String,
            postalCode: String,
            city: String
        ): String {
            val formattedAddress = StringBuilder()
            val streetNumberRoad = mapStreetNumber(streetNumber, streetAccess)

            if (streetNumberRoad.isNotEmpty()) {
                formattedAddress.append(streetNumberRoad)
                if (postalCode.isNotEmpty()) {
                    formattedAddress.append(", $postalCode")
                    if (city.isNotEmpty()) {
                        formattedAddress.append(" $city")
                    }
                } else if (city.isNotEmpty()) {
                    formattedAddress.append(", $city")
                }
            }
            return formattedAddress.toString()
        }

        /**
         * Joins number and route with a space; a route alone is returned as is, while a number
         * without a route yields an empty string.
         */
        private fun mapStreetNumber(streetNumber: String, streetAccess: String): String {
            val formattedStreetNumber = StringBuilder()
            when {
                streetNumber.isNotEmpty() -> {
                    if (streetAccess.isNotEmpty()) {
                        formattedStreetNumber.append("$streetNumber $streetAccess")
                    }
                }
                streetAccess.isNotEmpty() -> formattedStreetNumber.append(streetAccess)
            }
            return formattedStreetNumber.toString()
        }
    }
}
