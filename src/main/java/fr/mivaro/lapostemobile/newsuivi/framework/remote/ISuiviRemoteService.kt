/*
 * Declares the Retrofit endpoints for shipment tracking: JWT retrieval, a customer's shipment list
 * with its create, update and delete, and single-shipment lookup either signed in or anonymously.
 * Base URLs come from whichever Retrofit instance creates the proxy, and each method only
 * describes one HTTP request.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.JwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingShipmentListEntity

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ISuiviRemoteService {

    /**
     * Takes no Authorization header; the token it returns is what authorizes the anonymous lookup
     * at the end of this interface.
     */
    @Headers("Accept: application/json")
    @GET("eboutiquecommercewebservices/v2/eboutique/suivi/token")
    fun getJwtToken(): Single<JwtTokenEntity>

    /**
     * Each queryMap entry becomes a query parameter, and the Response wrapper hands non-2xx
     * statuses to the caller as values instead of as errors.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @GET("eboutiquecommercewebservices/v2/eboutique/suivi/users/{customerId}/search")
    fun getCustomerShipments(
        @Header("Authorization") authorizationKey: String,
        @Path("customerId") customerId: String,
        @QueryMap queryMap: HashMap<String, String>
    ): Single<Response<TrackingShipmentListEntity>>

    /**
     * With no Response kept, the Completable endpoints complete on a 2xx status and signal an
     * HttpException on any other status.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @PUT("eboutiquecommercewebservices/v2/eboutique/suivi/users/{customerId}/update")
    fun updateShipment(
        @Header("Authorization") authorizationKey: String,
        @Path("customerId") customerId: String,
        @Body updatedShipment: RequestShipmentEntity
    ): Completable

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("eboutiquecommercewebservices/v2/eboutique/suivi/users/{customerId}/save")
    fun createShipment(
        @Header("Authorization") authorizationKey: String,
        @Path("customerId") customerId: String,
        @Body createShipment: RequestShipmentEntity
    ): Completable

    @Headers("Accept: application/json")
    @DELETE("eboutiquecommercewebservices/v2/eboutique/suivi/users/{customerId}/delete/{shipmentNumber}")
    fun deleteShipment(
        @Header("Authorization") authorizationKey: String,
        @Path("customerId") customerId: String,
        @Path("shipmentNumber") shipmentNumber: String
    ): Completable

    @Headers("Accept: application/json")
    @GET("eboutiquecommercewebservices/v2/eboutique/suivi/users/{customerId}/search/{shipmentNumber}")
    fun getShipmentUserSignedIn(
        @Header("Authorization") authorizationKey: String,
        @Path("customerId") customerId: String,
        @Path("shipmentNumber") shipmentNumber: String
    ): Single<Response<TrackingEntity>>

    /**
     * The leading slash makes this path resolve from the host root and ignore any path in the base
     * URL. Its Authorization header carries the JWT, while the customer endpoints receive the
     * ccuToken.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @GET("/ssu/v1/suivi-unifie/idship/{shipmentNumber}")
    fun getShipmentUserNotSignedIn(
        @Header("Authorization") authorizationKey: String,
        @Path("shipmentNumber") shipmentNumber: String
    ): Single<Response<TrackingEntity>>

}
