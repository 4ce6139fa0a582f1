/*
 * Declares Retrofit calls for a user's orders: paged history, order detail, invoices, labels and
 * slips, an image, renewal, and current-cart delivery modes. Every method returns a Single of
 * Response, so nothing is sent until subscription. An HTTP error status arrives as an unsuccessful
 * Response, and only transport failures error the Single. Most paths start with urlPathRoot
 * inserted unencoded, and most requests carry the caller's Authorization header, some with an
 * extra header map.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.BillOrder
import fr.mivaro.lapostemobile.api.data.order.CartModificationList
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse
import fr.mivaro.lapostemobile.api.data.order.Invoice
import fr.mivaro.lapostemobile.api.data.order.LabelsModel
import fr.mivaro.lapostemobile.api.data.order.OrderHistoryList
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApiInterface {

    /**
     * Authorization travels inside the header map rather than a dedicated parameter. User is not
     * marked encoded, so Retrofit escapes the e-mail address wherever path rules require.
     */
    @GET("{urlPathRoot}/ColissimoWs/users/{User}/orders/etiquettes")
    fun getLabels(@Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
                  @HeaderMap headerAuthorization: Map<String, String>,
                  @Path("User") userEmail: String): Single<Response<LabelsModel>>

    /**
     * Paging values are always sent, e.g. currentPage=0&pageSize=20 for the first twenty entries.
     * A null statuses sends the request with no status filter. commonHeaders are added next to the
     * fixed JSON headers and Authorization.
     */
    @GET("{urlPathRoot}/users/{userMail}/orders")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun getOrders(
            @HeaderMap commonHeaders: Map<String, String>,
            @Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String,
            @Query(value = "currentPage", encoded = true) currentPage: Int,
            @Query(value = "pageSize", encoded = true) pageSize: Int,
            @Query(value = "statuses", encoded = true) statuses: String?):
            Single<Response<OrderHistoryList>>

    /**
     * Builds the same request as getOrders but without the common header map.
     */
    @GET("{urlPathRoot}/users/{userMail}/orders")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun getOrdersPro(
            @Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String,
            @Query(value = "currentPage", encoded = true) currentPage: Int,
            @Query(value = "pageSize", encoded = true) pageSize: Int,
            @Query(value = "statuses", encoded = true) statuses: String?):
            Single<Response<OrderHistoryList>>

    /**
     * fields=FULL is part of the relative URL, so it is always sent. getOrder below has the same
     * URL, arguments and result type.
     */
    @GET("{urlPathRoot}/users/{userMail}/orders/{orderID}?fields=FULL")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun getLegacyOrder(
			@Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String,
            @Path(value = "orderID", encoded = true) orderID: String):
			Single<Response<Order>>

    @GET("{urlPathRoot}/users/{userMail}/orders/{orderID}?fields=FULL")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun getOrder(
            @Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String,
            @Path(value = "orderID", encoded = true) orderID: String):
			Single<Response<fr.mivaro.lapostemobile.api.data.order.Order>>

	/**
	 * Carries no fields parameter and adds the common header map, unlike getOrder.
	 */
	@GET("{urlPathRoot}/users/{userMail}/orders/{orderID}")
	@Headers("Accept: application/json", "Content-Type: application/json")
	fun getOrderWithoutParameters(
			@HeaderMap commonHeaders: Map<String, String>,
			@Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
			@Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String,
			@Path(value = "orderID", encoded = true) orderID: String):
			Single<Response<fr.mivaro.lapostemobile.api.data.order.Order>>

    /**
     * Looks up the invoice through the order identifier and parses it as BillOrder.
     */
    @GET("{urlPathRoot}/users/{userMail}/orders/{orderID}/invoice")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun getLegacyBillOrder(
            @Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String,
            @Path(value = "orderID", encoded = true) orderID: String):
            Single<Response<BillOrder>>

    /**
     * Takes an invoice identifier instead of an order one and parses the answer as Invoice.
     */
    @GET("{urlPathRoot}/users/{userMail}/invoice/{invoiceID}")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun getBillOrder(
            @Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String,
            @Path(value = "invoiceID", encoded = true) invoiceID: String):
            Single<Response<Invoice>>

    @GET("eboutiquecommercewebservices/v2/eboutique/mcam/medias/users/{userId}/{mcamId}/{type}/{format}")
    fun getImage(
            @HeaderMap commonHeaders: Map<String, String>,
            @Path("userId") userId: String,
            @Header("Authorization") authorizationKey: String,
            @Path("mcamId") mcamId: String,
            @Path("type") type: String,
            @Path("format") format: String,
            @Query("orderCode") orderCode: String): Single<Response<ResponseBody>>

    /**
     * Returns the label file as a raw ResponseBody, fully buffered like the image.
     */
    @GET("{urlPathRoot}/e-service/colis/users/{userMail}/orders/{code}/labels")
    fun getSlip(@Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
                @Header("Authorization") authorizationKey: String,
                @Path(value = "userMail", encoded = true) userId: String,
                @Path(value = "code", encoded = true) orderID: String): Single<Response<ResponseBody>>


    /**
     * Sent as a GET with no body; the result is a CartModificationList.
     */
    @GET("{urlPathRoot}/users/{userMail}/orders/{orderID}/renew")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun postOrderRenew(
            @Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String,
            @Path(value = "orderID", encoded = true) orderID: String): Single<Response<CartModificationList>>


    /**
     * The literal current segment selects the user's cart, so no cart identifier is passed.
     */
    @GET("{urlPathRoot}/users/{userMail}/carts/current/deliverymodes")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun getDeliveryModePro(
            @Path(value = "urlPathRoot", encoded = true) urlPathRoot: String,
            @Header("Authorization") authorizationKey: String,
            @Path(value = "userMail", encoded = true) userId: String): Single<Response<DeliveryModeProResponse>>

}
