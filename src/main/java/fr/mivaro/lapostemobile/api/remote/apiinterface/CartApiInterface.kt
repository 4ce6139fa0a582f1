/*
 * Declares the Retrofit cart endpoints: cart, vouchers, payment, orders, delivery, entries,
 * consent and address. Most paths start with urlPathRoot, which is marked encoded so its slashes
 * stay literal. For example, URL_ROOT_PATH_HYBRIS is inserted as is, not with each "/" turned into
 * %2F. The header name "Authorization" matches AUTHORIZATION_HEADER_KEY, which the shared client's
 * logging interceptor redacts. Single<Response<T>> methods deliver HTTP error statuses as a
 * Response value. Completable methods only complete or fail, and a non-2xx status arrives as an
 * error.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.order.Cart
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList
import fr.mivaro.lapostemobile.api.data.product.ProductToAdd
import fr.mivaro.lapostemobile.api.data.user.Address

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
import retrofit2.http.QueryMap

/**
 * Path segments written as "current" leave the server to resolve the user or cart from the
 * request. This is the same value as SpecificCart.CartId.CURRENT. The other methods take an
 * explicit userId, userMail or cartId instead.
 */
interface CartApiInterface {
    // CART
    @GET("{urlPathRoot}/users/{userId}/carts/{cartId}?fields=FULL")
    @Headers("Accept: application/json")
    fun getCart(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String
    ): Single<Response<Cart>>

    /**
     * Unlike getCart, this sends no common header map and no Accept header; only Authorization is
     * added. The fields=FULL query stays fixed in the path.
     */
    @DELETE("{urlPathRoot}/users/{userId}/carts/{cartId}?fields=FULL")
    fun deleteCart(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @Header("Authorization") authorizationKey: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String
    ): Single<Response<Cart>>

    // CART USERS
    @POST("{urlPathRoot}/users/{userId}/carts")
    fun createOrMergeCart(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userId") userId: String,
        @Query("oldCartId") guestCartGuId: String?,
        @Query("toMergeCartGuid") userCartGuId: String?
    ): Single<Response<Cart>>

    // CART VOUCHERS
    @POST("{urlPathRoot}/users/{userMail}/carts/current/vouchers")
    fun applyVoucherCode(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String,
        @Query("voucherId") voucherId: String
    ): Completable

    /**
     * Here the voucher ID is a path segment, so Retrofit percent-escapes reserved characters in
     * it, since encoded defaults to false. applyVoucherCode sends the same ID as a query parameter
     * instead.
     */
    @DELETE("{urlPathRoot}/users/{userMail}/carts/current/vouchers/{voucherId}")
    fun deleteVoucherCode(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String,
        @Path("voucherId") voucherId: String
    ): Completable

    //CART PAYMENT

    @GET("{urlPathRoot}/users/{userMail}/carts/current/paymentmodes")
    @Headers("Accept: application/json")
    fun getCartPaymentModes(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String
    ): Single<Response<PaymentModeList>>

    /**
     * Both the user and the cart are the literal "current", so the caller only chooses the payment
     * mode. The Gson converter serialises it as the JSON body.
     */
    @POST("{urlPathRoot}/users/current/carts/current/payment/initializeAuthorization")
    fun initializeAuthorization(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Body paymentModeWsDTO: PaymentMode
    ): Single<Response<PaymentAuthorizationResult>>

    //ORDERS
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("{urlPathRoot}/users/current/carts/current/payment/socle/placeOrder")
    fun placeOrder(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @QueryMap params: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Query("transactionId") transactionId: String?
    ): Single<Response<Order>>

    //ORDERS
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("{urlPathRoot}/users/current/carts/current/payment/braintree/placeOrder")
    fun placeOrderBraintree(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @QueryMap params: Map<String, String>,
        @Header("Authorization") authorizationKey: String
    ): Single<Response<String>>

    // CART DELIVERY
    @Headers("Accept: application/json")
    @GET("{urlPathRoot}/users/{userMail}/carts/{cartId}/deliverymodes")
    fun getCartDeliveryModes(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String,
        @Path("cartId") cartId: String
    ): Single<Response<DeliveryModesList>>

    /**
     * This always targets the current cart of the given user. getCartDeliveryModes instead takes
     * an explicit cartId on a path of the same shape.
     */
    @Headers("Accept: application/json")
    @GET("{urlPathRoot}/users/{user}/carts/current/deliverymodes")
    fun getSupportedDeliveryModes(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("user") user: String
    ): Single<Response<DeliveryModesList>>

    /**
     * The PUT has no body; the chosen mode travels only as the deliveryModeId query parameter. A
     * non-2xx reply surfaces as a Completable error.
     */
    @Headers("Accept: application/json")
    @PUT("{urlPathRoot}/users/{user}/carts/current/deliverymode")
    fun setDeliveryMode(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("user") user: String,
        @Query("deliveryModeId") deliveryModeId: String
    ): Completable

    // ENTRY
    @POST("{urlPathRoot}/users/{userId}/carts/{cartId}/entries")
    fun addProductsToCart(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @Header("Authorization") authorizationKey: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Body body: ProductToAdd
    ): Single<Response<CartModification>>

    /**
     * The Int entryNumber is turned into its decimal text in the path, so entry 2 becomes
     * ".../entries/2". The OrderEntry body is sent as JSON, and the reply is a CartModification.
     */
    @PUT("{urlPathRoot}/users/{userMail}/carts/{cartId}/entries/{entryNumber}")
    fun updateCartProductQuantity(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String,
        @Path("cartId") cartId: String,
        @Path("entryNumber") entryNumber: Int,
        @Body entry: OrderEntry
    ): Single<Response<CartModification>>

    /**
     * This removes the entry with the given number from the given cart. Only success or failure is
     * reported, with no updated cart in the reply.
     */
    @DELETE("{urlPathRoot}/users/{userMail}/carts/{cartId}/entries/{entryNumber}")
    fun removeProductFromCart(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String,
        @Path("cartId") cartId: String,
        @Path("entryNumber") entryNumber: Int
    ): Completable


    // Consent
    @POST("{urlPathRoot}/users/{userMail}/carts/current/consents")
    fun setCartConsent(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String
    ): Single<Response<Unit>>

    /**
     * The target is always the current user's current cart. The Address is sent as the JSON body,
     * and an Address is also parsed from the reply.
     */
    @POST("{urlPathRoot}/users/current/carts/current/addresses/principalAddress")
    fun assignAddressToCart(
        @Path("urlPathRoot", encoded = true) urlPathRoot: String,
        @HeaderMap commonHeaders: Map<String, String>,
        @Header("Authorization") authorizationKey: String,
        @Body address: Address
    ): Single<Response<Address>>

    @DELETE("{baseSiteId}/e-service/colis/users/{userId}/carts/{cartId}/entrygroups/{colisBundleId}")
    fun removeProductColissimoFromCart(
        @Path("baseSiteId", encoded = true) baseSiteId: String,
        @Header("Authorization") token: String,
        @Path("cartId") cartId: String,
        @Path("userId") userId: String,
        @Path("colisBundleId") colisBundleId: String
    ): Completable
}
