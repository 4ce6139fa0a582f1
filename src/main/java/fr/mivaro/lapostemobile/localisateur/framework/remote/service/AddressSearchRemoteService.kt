/*
 * Turns free text into a position through the Places find-from-text endpoint. searchAddress takes
 * the Retrofit interface from NetworkManager and calls it with the stored key. It maps the JSON
 * answer to a PlacesSearchResult holding coordinates, an error text, or neither. Failures of the
 * request itself stay errors of the Single.
 */
package fr.mivaro.lapostemobile.localisateur.framework.remote.service

import fr.mivaro.lapostemobile.framework.remote.NetworkManager
import fr.mivaro.lapostemobile.localisateur.domain.Coordinates
import fr.mivaro.lapostemobile.localisateur.domain.PlacesSearchResult
import fr.mivaro.lapostemobile.localisateur.models.GooglePlacesResults
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google place search from text (maps/api/place/findplacefromtext): the position of the first
 * candidate, or the service's error message; no candidate gives neither.
 */
class AddressSearchRemoteService(
    private val netManager: NetworkManager,
    private val googleApiKey: String
) {

    internal interface PlacesApi {
        /**
         * inputtype and fields have defaults, so callers pass only the text and the key;
         * fields=geometry asks only for the location.
         */
        @GET("maps/api/place/findplacefromtext/json")
        fun findPlace(
            @Query("input") input: String,
            @Query("key") key: String,
            @Query("inputtype") inputType: String = "textquery",
            @Query("fields") fields: String = "geometry"
        ): Single<GooglePlacesResults>
    }

    fun searchAddress(searchAddress: String): Single<PlacesSearchResult> =
        netManager.getService(PlacesApi::class.java)
            .findPlace(searchAddress, googleApiKey)
            .map { result ->
                val location = result.candidates.firstOrNull()?.geometry?.location
                // A found location wins whatever the status is. OK or ZERO_RESULTS without a
                // location gives both fields null. Any other status, such as REQUEST_DENIED, gives
                // error_message, or the status itself when that message is absent.
                when {
                    location != null -> PlacesSearchResult(Coordinates(location.lat, location.lng), null)
                    result.status == "OK" || result.status == "ZERO_RESULTS" -> PlacesSearchResult(null, null)
                    else -> PlacesSearchResult(null, result.error_message ?: result.status)
                }
            }
}
