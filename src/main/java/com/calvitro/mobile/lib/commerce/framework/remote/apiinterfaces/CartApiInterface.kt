/*
 * Declares the Retrofit endpoints for a user's cart and checkout. They read carts, delivery and
 * payment modes and vouchers, change entries, addresses, vouchers and modes, and place and pay for
 * orders. Each method takes the URL root as an unencoded path segment, so it is inserted verbatim
 * and can span several segments. Most methods also take a shared header map plus an Authorization
 * value. Reads return Single<Response<T>>, so an HTTP error status arrives as a Response to
 * inspect, while several writes return Completable. Many paths use "current" instead of a cart id,
 * so they act on whichever cart the server holds as current for that user.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces

import com.calvitro.mobile.lib.commerce.data.PaypalExecuteResponse
import fr.mivaro.lapostemobile.api.data.order.Cart
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.DeliveryModeList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.ReexContract
import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList
import fr.mivaro.lapostemobile.api.data.user.Address
import com.calvitro.mobile.lib.commerce.data.voucher.VoucherList

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Implemented by a Retrofit proxy: a method only describes a request, and nothing is sent until
 * the returned Single or Completable is subscribed.
 */
interface CartApiInterface {

	/**
	 * The literal fields=FULL query is part of the template. The static Accept header and every
	 * commonHeaders entry are sent alongside Authorization.
	 */
	@GET("{urlPathRoot}/users/{userMail}/carts/{cartId}?fields=FULL")
	@Headers("Accept:application/json")
	fun getCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Path("cartId") cartId: String): Single<Response<Cart>>

	/**
	 * The signature allows null userMail and cartId, but Retrofit rejects a null path value when
	 * it builds the request, so callers must pass both.
	 */
	@GET("{urlPathRoot}/users/{userMail}/carts/{cartId}/deliverymodes")
	@Headers("Accept:application/json")
	fun getCartDeliveryModes(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String?, @Path("cartId") cartId: String?): Single<Response<DeliveryModeList>>

	@GET("{urlPathRoot}/users/{userMail}/carts/current/vouchers")
	fun getVouchers(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String): Single<Response<VoucherList>>

	/**
	 * oldCartId is always sent, but toMergeCartGuid is dropped when null because Retrofit skips
	 * null query values. For example, ("g1", null) posts to .../carts?oldCartId=g1 only.
	 */
	@POST("{urlPathRoot}/users/{userMail}/carts")
	fun createOrMergeCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Query("oldCartId") guestCartGuId: String,
			@Query("toMergeCartGuid") userCartGuId: String?): Single<Response<Cart>>

	/**
	 * With Retrofit's RxJava 2 adapter, a Completable errors on a non-2xx status instead of
	 * exposing the Response, so failures surface only through onError.
	 */
	@DELETE("{urlPathRoot}/users/{userMail}/carts/current/vouchers/{voucherId}")
	fun deleteVoucherCode(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Path("voucherId") voucherId: String): Completable

	/**
	 * qty is optional: entryNumber 2 with qty null calls .../entries/2 with no query string, while
	 * qty 1 adds ?qty=1.
	 */
	@DELETE("{urlPathRoot}/users/{userMail}/carts/{cartId}/entries/{entryNumber}")
	fun removeProductFromCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Path("cartId") cartId: String,
			@Path("entryNumber") entryNumber: Int, @Query("qty") qty: Int?): Completable

	@PUT("{urlPathRoot}/users/{userMail}/carts/current/paymentmode")
	fun updateCartPaymentMode(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String,
			@Query("paymentModeId") paymentModeId: String): Completable

	@GET("{urlPathRoot}/users/{userMail}/carts/current/paymentmodes")
	@Headers("Accept:application/json")
	fun getCartPaymentModes(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String): Single<Response<PaymentModeList>>

	/**
	 * userMail and cartId follow the same non-null path rule as getCartDeliveryModes. qty is
	 * required here, unlike in removeProductFromCart.
	 */
	@PUT("{urlPathRoot}/users/{userMail}/carts/{cartId}/entries/{entryNumber}")
	fun updateCartProductQuantity(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String?, @Path("cartId") cartId: String?,
			@Path("entryNumber") entryNumber: Int, @Query("qty") qty: Int): Single<Response<CartModification>>

	/**
	 * Every billing field is a nullable query parameter, and each null one is dropped from the
	 * URL, so only the supplied fields reach the server. Nothing goes in the request body.
	 */
	@POST("{urlPathRoot}/users/{userMail}/carts/current/paymentdetails")
	fun assignBillingAddressToCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Query("billingAddress.email") addressEmail: String?,
			@Query("billingAddress.firstName") firstName: String?,
			@Query("billingAddress.lastName") lastName: String?,
			@Query("billingAddress.formattedAddress") formattedAddress: String?,
			@Query("billingAddress.id") id: String?,
			@Query("billingAddress.town") town: String?,
			@Query("billingAddress.postalCode") postalCode: String?,
			@Query("billingAddress.shippingAddress") shippingAddress: Boolean?,
			@Query("billingAddress.line1") line1: String?,
			@Query("billingAddress.line2") line2: String?,
			@Query("billingAddress.companyName") companyName: String?,
			@Query("billingAddress.phone") phone: String?,
			@Query("billingAddress.title") title: String?,
			@Query("billingAddress.titleCode") titleCode: String?,
			@Query("billingAddress.visibleInAddressBook") visibleInAddressBook: Boolean?,
			@Query("billingAddress.country.isocode") countryIsoCode: String?,
			@Query("region.isocode") regionIsoCode: String?): Completable

	/**
	 * Sends the delivery address as flat query parameters, dropping null ones.
	 * assignDeliveryAddressToCartWithBody posts to the same path but sends an Address as the body
	 * instead.
	 */
	@POST("{urlPathRoot}/users/{userMail}/carts/current/addresses/delivery")
	fun assignDeliveryAddressToCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Query("firstName") firstName: String?,
			@Query("lastName") lastName: String?,
			@Query("town") town: String?,
			@Query("postalCode") postalCode: String?,
			@Query("line1") line1: String?,
			@Query("line2") line2: String?,
			@Query("companyName") companyName: String?,
			@Query("phone") phone: String?,
			@Query("titleCode") titleCode: String?,
			@Query("country.isocode") countryIsoCode: String?,
			@Query("region.isocode") regionIsoCode: String?): Single<Response<Address>>

	/**
	 * The Address is serialized into the request body by whichever converter the Retrofit instance
	 * was built with.
	 */
	@POST("{urlPathRoot}/users/{userMail}/carts/current/addresses/delivery")
	fun assignDeliveryAddressToCartWithBody(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Body deliveryAddress: Address): Single<Response<Address>>

	/**
	 * The path placeholder here is {user}, bound to the userMail argument. A null deliveryModeId
	 * leaves out the query parameter.
	 */
	@PUT("{urlPathRoot}/users/{user}/carts/current/deliverymode")
	@Headers("Accept:application/json")
	fun setDeliveryMode(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("user") userMail: String, @Query("deliveryModeId") deliveryModeId: String?): Completable

	@GET("{urlPathRoot}/users/{user}/carts/current/supportedDeliveryModes")
	@Headers("Accept:application/json")
	fun getSupportedDeliveryModes(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("user") user: String): Single<Response<DeliveryModeList>>

	/**
	 * Takes no commonHeaders map, so this method sets only Authorization. The fields=FULL query is
	 * still sent with the DELETE.
	 */
	@DELETE("{urlPathRoot}/users/{userMail}/carts/{cartId}?fields=FULL")
	fun deleteCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Path("cartId") cartId: String): Single<Response<Cart>>

	/**
	 * Addresses the cart by id rather than as current. A null productCode drops the code
	 * parameter, while qty is always sent.
	 */
	@POST("{urlPathRoot}/users/{userMail}/carts/{cartId}/entries")
	fun addProductsToCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Path("cartId") cartId: String,
			@Query("code") productCode: String?, @Query("qty") qty: Int): Single<Response<CartModification>>

	/**
	 * The ReexContract is serialized as the body, and the contract type string fills one path
	 * segment of the current cart's entries URL.
	 */
	@POST("{urlPathRoot}/users/{userMail}/carts/current/reex/{reexContractType}/entries")
	fun addReexContractToCart(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Path("reexContractType") reexContractRetentType: String,
			@Body reexContract: ReexContract): Single<Response<CartModification>>

	@POST("{urlPathRoot}/users/{userMail}/carts/current/vouchers")
	fun applyVoucherCode(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Query("voucherId") voucherId: String): Completable

	/**
	 * Kotlin fills in default arguments before the proxy sees the call. So placeOrder(root,
	 * headers, auth, mail, "c1") sends cartId=c1&termsChecked=true, and because securityCode
	 * defaults to null, it sends no securityCode parameter.
	 */
	@POST("{urlPathRoot}/users/{userMail}/orders")
	fun placeOrder(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String, @Query("cartId") cartId: String,
			@Query("termsChecked") termsChecked: Boolean = true,
			@Query("securityCode") securityCode: String? = null): Single<Response<Order>>

	/**
	 * userMail is nullable in the signature, but as a path value it must be non-null when the
	 * request is built. paymentID and nonce are both always sent as query values.
	 */
	@POST("{urlPathRoot}/users/{userMail}/orders/{orderId}/paypal/execute")
	fun executePaypalPayment(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@HeaderMap commonHeaders: Map<String, String>,
			@Header("Authorization") authorizationKey: String,
			@Path("userMail") userMail: String?,
			@Path("orderId") orderId: String,
			@Query("paymentID") paymentId: String,
			@Query("nonce") nonce: String): Single<Response<PaypalExecuteResponse>>
}
