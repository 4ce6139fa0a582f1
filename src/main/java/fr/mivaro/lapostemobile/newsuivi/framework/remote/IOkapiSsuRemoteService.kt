/*
 * Declares the Retrofit HTTP endpoints for shipment tracking: reading tracking data anonymously,
 * with a key or with a user token, managing the shipments saved under a ccuid or coclico
 * identifier, subscribing to notifications, fetching a QR code document and obtaining a JWT. Paths
 * are relative, so the base URL of the Retrofit that creates the proxy decides host and prefix.
 * Rx-returning calls send nothing until subscribed, and the two suspend calls run when called from
 * a coroutine. Methods typed Response<...> return HTTP error statuses as values the caller must
 * check, while Completable and plain body types report non-2xx statuses as errors.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.CoclicoEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.JwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RegisterNotificationResponseList
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestNotificationContainerEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestUpdateShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingShipmentListEntity

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IOkapiSsuRemoteService {

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "Connection: keep-alive"
    )
    /**
     * Saves a shipment for a user, putting ccuid and shipment number in the path and coclico in
     * the query string alongside the JSON body.
     */
    @POST("record-suivi/ccuid/{ccuid}/idships/{shipmentNumber}")
    fun createCoclicoShipment(
        @Header("x-auth-token") authorizationKey: String,
        @Path("ccuid") ccuid: String,
        @Path("shipmentNumber") shipmentNumber: String,
        @Query("coclico") coclico: String,
        @Body createShipment: RequestShipmentEntity
    ): Completable


    @DELETE("record-suivi/coclico/{coclico}/idships/{shipmentNumber}")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "Connection: keep-alive"
    )
    /**
     * Rx counterpart of deleteCoclicoShipments, which targets the same URL.
     */
    fun deleteCoclicoShipment(@Header("x-auth-token") authorizationKey: String,
                              @Path("coclico") coclico: String,
                              @Path("shipmentNumber") shipmentNumber: String,
    ): Completable

    @DELETE("record-suivi/coclico/{coclico}/idships/{shipmentNumber}")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "Connection: keep-alive"
    )
    /**
     * Returns the raw Response, so a failing status does not throw; only transport failures do.
     */
    suspend fun deleteCoclicoShipments(@Header("x-auth-token") authorizationKey: String,
                              @Path("coclico") coclico: String,
                              @Path("shipmentNumber") shipmentNumber: String,
    ): Response<okhttp3.ResponseBody>

    @DELETE("record-suivi/ccuid/{ccuid}/idships/{idShip}")
    @Headers(
        "Accept: application/json"
    )
    /**
     * Same URL as removeShipment but suspend; the single path value is sent as given,
     * percent-encoded by Retrofit.
     */
    suspend fun deleteMultipleShipments(@Header("x-auth-token") authorizationKey: String,
                              @Path("ccuid") ccuId: String,
                              @Path("idShip") shipmentNumber: String,
    ): Response<okhttp3.ResponseBody>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Updates with PUT on the same path that registerUserShipment posts to and
     * getShipmentConnected reads.
     */
    @PUT("record-suivi/ccuid/{ccuid}/idships/{idShip}")
    fun editShipment(
        @Header("x-auth-token") authorizationKey: String,
        @Path("ccuid") ccuId: String,
        @Path("idShip") idShip: String,
        @Body shipment: RequestUpdateShipmentEntity
    ): Completable

    @GET("suivi-unifie/idship/{idship}")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "Connection: keep-alive"
    )
    /**
     * Uses the singular idship segment, unlike the idships path of getNotifiedShipment and
     * getShipmentUserNotConnected, and needs the user token.
     */
    fun getCoclicoShipment(@Header("x-auth-token") authorizationKey: String,
                          @Path("idship") idship: String): Single<Response<TrackingEntity>>

    /**
     * Sends no token; the body is parsed straight into JwtTokenEntity, so a failing status arrives
     * as an error on the Single.
     */
    @GET("jwt")
    @Headers("Accept: application/json")
    fun getJwtToken(): Single<JwtTokenEntity>

    @GET("suivi-unifie/idships/{shipmentNumber}")
    @Headers(
        "accept: application/json"
    )
    /**
     * Kotlin callers that omit scope send scope=full; the key travels in the query string, not a
     * header.
     */
    fun getNotifiedShipment(
        @Path("shipmentNumber") shipmentNumber: String,
        @Query("key") key: String,
        @Query("scope") scope: String = "full"
    ): Single<Response<TrackingEntity>>

    @GET("record-suivi/ccuid/{ccuid}/idships/{idShip}")
    @Headers(
        "Accept: application/json"
    )
    /**
     * Reads one shipment from the user's saved list by ccuid, authenticated with the user token.
     */
    fun getShipmentConnected(
        @Header("x-auth-token") authorizationKey: String,
        @Path("ccuid") ccuId: String,
        @Path("idShip") trackingNumber: String
    ): Single<Response<TrackingEntity>>

    @GET("documents")
    @Headers(
        "accept: application/json"
    )
    /**
     * The parameter named scope is sent as the type query parameter, defaulting to
     * QRCodeColisSign; the JSON is mapped directly onto the domain model.
     */
    fun getShipmentQRCode(
        @Query("key") key: String,
        @Query("idShip") idShip: String,
        @Query("type") scope: String = "QRCodeColisSign"
    ): Single<ShipmentQRCode>

    @GET("suivi-unifie/idships/{shipmentNumber}")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Same URL as getNotifiedShipment, but with no token, key or scope.
     */
    fun getShipmentUserNotConnected(
        @Path("shipmentNumber") shipmentNumber: String
    ): Single<Response<TrackingEntity>>

    @GET("record-suivi/coclico/{coclico}")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json",
        "Connection: keep-alive"
    )
    /**
     * Each map entry becomes a query parameter; an empty map adds none.
     */
    fun getUserCoclicoShipments(
        @Header("x-auth-token") authorizationKey: String,
        @Path("coclico") coclico: String,
        @QueryMap queryMap: HashMap<String, String>
    ): Single<Response<CoclicoEntity>>

    @GET("record-suivi/ccuid/{ccuid}")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Lists the shipments saved under a ccuid, with query options taken from the map as in
     * getUserCoclicoShipments.
     */
    fun getUserShipmentList(
        @Header("x-auth-token") authorizationKey: String,
        @Path("ccuid") ccuId: String,
        @QueryMap queryMap: HashMap<String, String>
    ): Single<Response<TrackingShipmentListEntity>>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Path values bind by name, not argument order, so the URL puts the shipment before the ccuid.
     */
    @POST("notif-unifie/idship/{idShip}/ccuid/{ccuid}")
    fun registerToNotification(
        @Header("x-auth-token") Authorization: String,
        @Path("idShip") shipmentNumber: String,
        @Path("ccuid") ccuid: String,
        @Body notification: RequestNotificationContainerEntity
    ): Single<Response<RegisterNotificationResponseList>>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Adds a shipment to the user's list; only success or failure comes back.
     */
    @POST("record-suivi/ccuid/{ccuid}/idships/{idShip}")
    fun registerUserShipment(
        @Header("x-auth-token") authorizationKey: String,
        @Path("ccuid") ccuId: String,
        @Path("idShip") shipmentNumber: String,
        @Body shipment: RequestShipmentEntity
    ): Completable

    @DELETE("record-suivi/ccuid/{ccuid}/idships/{idShip}")
    @Headers(
        "Accept: application/json"
    )
    /**
     * Rx form of deleteMultipleShipments on the same URL.
     */
    fun removeShipment(@Header("x-auth-token") authorizationKey: String,
                       @Path("ccuid") ccuId: String,
                       @Path("idShip") shipmentNumber: String): Completable

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Uses the same method and URL as registerToNotification, so the two requests differ only in
     * their body; ccuid being declared first changes nothing, since paths bind by name.
     */
    @POST("notif-unifie/idship/{idShip}/ccuid/{ccuid}")
    fun unregisterNotification(@Header("x-auth-token") Authorization: String,
                               @Path("ccuid") ccuid: String,
                               @Path("idShip") shipmentNumber: String,
                               @Body request: RequestNotificationContainerEntity
    ): Completable

}
