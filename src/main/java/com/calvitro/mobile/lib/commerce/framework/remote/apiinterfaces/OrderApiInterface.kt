/*
 * Declares the Retrofit endpoints for order history, single orders, invoices, reordering, delivery
 * modes, order placement, and shipping documents such as labels, images and slips. All methods
 * except getImage take the URL root as an unencoded path prefix. getImage's template has no root
 * placeholder, so it resolves against the Retrofit base URL. Results come back as
 * Single<Response<T>>, so HTTP errors are read from the Response, and binary documents arrive as a
 * raw ResponseBody.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces

import fr.mivaro.lapostemobile.api.data.order.BillOrder
import fr.mivaro.lapostemobile.api.data.order.CartModificationList
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse
import com.calvitro.mobile.lib.commerce.data.order.LabelsModel
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderHistoryList

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OrderApiInterface {

	/**
	 * currentPage, pageSize and statuses are marked encoded, so statuses goes into the URL exactly
	 * as given and must already be escaped. A null statuses is dropped, giving for example
	 * ?currentPage=0&pageSize=10.
	 */
	@GET("{urlPathRoot}/users/{userMail}/orders")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun getOrders(
			@HeaderMap commonHeaders: Map<String, String>, @Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @Query(value = "currentPage", encoded = true) currentPage: Int, @Query(value = "pageSize", encoded = true) pageSize: Int, @Query(value = "statuses", encoded = true) statuses: String?): Single<Response<OrderHistoryList>>

	/**
	 * fields=FULL is fixed in the template. getOrderWithoutParameters calls the same order path
	 * without it but adds commonHeaders.
	 */
	@GET("{urlPathRoot}/users/{userMail}/orders/{orderID}?fields=FULL")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun getOrder(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String, @Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @Path(value = "orderID", encoded = true) orderID: String): Single<Response<Order>>

	@GET("{urlPathRoot}/users/{userMail}/orders/{orderID}")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun getOrderWithoutParameters(
			@HeaderMap commonHeaders: Map<String, String>, @Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @Path(value = "orderID", encoded = true) orderID: String): Single<Response<Order>>

	/**
	 * Same request as getOrders, without the commonHeaders map.
	 */
	@GET("{urlPathRoot}/users/{userMail}/orders")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun getOrdersPro(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @Query(value = "currentPage", encoded = true) currentPage: Int, @Query(value = "pageSize", encoded = true) pageSize: Int, @Query(value = "statuses", encoded = true) statuses: String?): Single<Response<OrderHistoryList>>

	/**
	 * Sent as a GET despite the name, and the body is read as a CartModificationList.
	 */
	@GET("{urlPathRoot}/users/{userMail}/orders/{orderID}/renew")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun postOrderRenew(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String, @Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @Path(value = "orderID", encoded = true) orderID: String): Single<Response<CartModificationList>>

	@GET("{urlPathRoot}/users/{userMail}/orders/{orderID}/invoice")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun getBillOrder(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String, @Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @Path(value = "orderID", encoded = true) orderID: String): Single<Response<BillOrder>>

	/**
	 * Reads the current cart's delivery modes, parsed into a DeliveryModeProResponse rather than
	 * the cart interface's DeliveryModeList.
	 */
	@GET("{urlPathRoot}/users/{userMail}/carts/current/deliverymodes")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun getDeliveryModePro(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String, @Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String): Single<Response<DeliveryModeProResponse>>


	/**
	 * No query value is fixed here: each entry the caller puts in params is sent as one query
	 * parameter.
	 */
	@POST("{urlPathRoot}/users/{userMail}/orders")
	@Headers("Accept:application/json", "Content-Type:application/json")
	fun placeOrder(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @QueryMap params: Map<String, String>): Single<Response<Order>>

	/**
	 * Authorization arrives only through the headerAuthorization map. The User path value is
	 * escaped by Retrofit, unlike the encoded paths elsewhere in this interface.
	 */
	@GET("{urlPathRoot}/ColissimoWs/users/{User}/orders/etiquettes")
	fun getLabels(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap headerAuthorization: Map<String, String>, @Path("User") userEmail: String): Single<Response<LabelsModel>>

	/**
	 * The template has no leading slash or root placeholder, so the path is resolved relative to
	 * the Retrofit base URL. The four path values fill the media path in order, and orderCode is
	 * always sent.
	 */
	@GET("eboutiquecommercewebservices/v2/eboutique/mcam/medias/users/{userId}/{mcamId}/{type}/{format}")
	fun getImage(
			@HeaderMap commonHeaders: Map<String, String>, @Path("userId") userMail: String,
			@Header("Authorization") authorizationKey: String,
			@Path("mcamId") orderId: String, @Path("type") mcamType: String,
			@Path("format") proServiceId: String, @Query("orderCode") orderCode: String): Single<Response<ResponseBody>>

	/**
	 * orderCode is marked encoded, so the order id is placed in the query without escaping. The
	 * slip comes back as raw bytes, not parsed.
	 */
	@GET("{urlPathRoot}/ColissimoWs/users/{userMail}/getBordereauxAffranchissement")
	fun getSlip(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path(value = "userMail", encoded = true) userId: String, @Query(value = "orderCode", encoded = true) orderID: String): Single<Response<ResponseBody>>

}
