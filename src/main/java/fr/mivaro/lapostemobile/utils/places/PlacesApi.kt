/*
 * Declares the Retrofit endpoints for place autocomplete and place details; each returns an
 * unexecuted Call that the caller must enqueue or execute.
 */
package fr.mivaro.lapostemobile.utils.places

import fr.mivaro.lapostemobile.utils.places.models.PlaceAutoCompleteResponse
import fr.mivaro.lapostemobile.utils.places.models.PlaceDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface PlacesApi {
    /**
     * Only input and key are required; callers that omit the others send the French country filter
     * and the radius from ConstantsPlaces, and an empty location.
     */
    @GET("/maps/api/place/autocomplete/json")
    @Headers("Accept-Encoding: identity")
    fun getAutoCompletePlaces(
        @Query("input") input: String,
        @Query("location") location: String? = "",
        @Query("components") component: String? = ConstantsPlaces.PLACE_AUTOCOMPLETE_COMPONENT,
        @Query("radius") radius: String? = ConstantsPlaces.PLACE_AUTOCOMPLETE_RADIUS,
        @Query("key") googleMapApiKey: String
    ): Call<PlaceAutoCompleteResponse>

    @GET("/maps/api/place/details/json")
    @Headers("Accept-Encoding: identity")
    fun getPlaceDetails(
        @Query("place_id") placeID: String,
        @Query("key") key: String
    ): Call<PlaceDetailsResponse>
}
