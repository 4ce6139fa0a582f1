/*
 * Retrofit description of two Google Places web service calls: autocomplete predictions for a text
 * input, and details for one place id. Each method returns an unstarted Call, so the caller
 * chooses whether to execute or enqueue it. The API key is sent on every call as a query
 * parameter.
 */
package fr.mivaro.lapostemobile.features.places

import fr.mivaro.lapostemobile.features.places.models.PlaceAutoCompleteResponse
import fr.mivaro.lapostemobile.features.places.models.PlaceDetailsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface PlacesApi {
    /**
     * The defaults limit results to country:fr within a 3500 metre radius. The identity encoding
     * asks for an uncompressed body.
     */
    @GET("/maps/api/place/autocomplete/json")
    @Headers("Accept-Encoding: identity")
    fun getAutoCompletePlaces(@Query("input") input: String,
                              @Query("location") location: String = "",
                              @Query("components") component: String = "country:fr",
                              @Query("radius") radius: String = "3500",
                              @Query("key") googleMapApiKey: String
    ): Call<PlaceAutoCompleteResponse>

    /**
     * Fetches details for a single place id, with the same uncompressed-body header.
     */
    @GET("/maps/api/place/details/json")
    @Headers("Accept-Encoding: identity")
    fun getPlaceDetails(@Query("place_id") placeID: String,
                        @Query("key") key: String
    ): Call<PlaceDetailsResponse>
}
