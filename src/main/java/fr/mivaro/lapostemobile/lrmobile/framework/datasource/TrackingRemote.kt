/*
 * Describes the shipments endpoint for Retrofit. A PUT with action=activation-service and a JSON
 * body activates a shipment. A GET with fields=services and service=PAPLR reads a shipment without
 * a signed-in user. Both send the X-Okapi-Key header along with fixed Accept, Content-Type and
 * X-Forwarded-For headers.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource

import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ActivationResponseDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.TrackingDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr.RequestLRDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface TrackingRemote {

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "X-Forwarded-For: APP.PAR.AND.TST"
    )
    /**
     * Kotlin fills in the default action before Retrofit sees the call, so callers that omit it
     * send action=activation-service. Returning Response means HTTP errors do not throw.
     */
    @PUT("shipments")
    suspend fun activateLR(
        @Header("X-Okapi-Key") authorizationKey: String,
        @Header("x-auth-token") idToken: String,
        @Query("action") action: String = "activation-service",
        @Body requestLRDto: RequestLRDto,
    ): Response<ActivationResponseDto>

    @GET("shipments")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "X-Forwarded-For: APP.AND.TST.TST"
    )
    /**
     * With a plain TrackingDto return type, Retrofit throws HttpException on a non-2xx reply
     * instead of returning it.
     */
    suspend fun getShipmentUserNotSignedIn(
        @Query("idShips") idShips: String,
        @Query("fields") fields: String = "services",
        @Query("service") service: String = "PAPLR",
        @Header("X-Okapi-Key") authorizationKey: String,
    ): TrackingDto
}
