/*
 * Declares one Retrofit call that reads the state of an order. Fixed annotations set the JSON
 * headers, and the caller supplies the Authorization value.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.order.ConfirmationOrderState
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ConfirmationApiInterface {

    /**
     * orderType picks the path segment. All four arguments are non-null, so every request carries
     * the header, both path segments and orderCode.
     */
    @GET("{baseSiteId}/e-service/{orderType}/order/state")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getConfirmationOrderState(
            @Header("Authorization") authorizationKey: String,
            @Path(value = "baseSiteId", encoded = true) baseSiteId: String,
            @Path(value = "orderType", encoded = true) orderType: String,
            @Query(value = "orderCode", encoded = true) orderCode: String):
            Response<ConfirmationOrderState>
}
