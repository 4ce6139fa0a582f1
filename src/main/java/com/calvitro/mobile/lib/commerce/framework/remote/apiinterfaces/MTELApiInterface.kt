/*
 * Declares the Retrofit endpoints for the mtel quickbuy flow: listing products, fetching a
 * specimen file, adding to a cart, and fetching or acknowledging an order's printable document.
 * The list and specimen calls each come in an anonymous form and a form scoped to users/{userID}
 * with an Authorization token. File downloads are @Streaming and return a raw ResponseBody, so
 * bytes are read from the network as the caller consumes them rather than buffered up front.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces

import fr.mivaro.lapostemobile.api.data.order.Cart
import com.calvitro.mobile.lib.commerce.data.product.QuickBuyResponseModel

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface MTELApiInterface {

    @GET("{urlPathRoot}/mtel/quickbuy/list")
    @Headers("Accept:application/json")
    fun getProductsMtelQuickbuy(
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
    ): Single<Response<QuickBuyResponseModel>>

    /**
     * Only this connected form sends Authorization; the anonymous list call above carries no
     * token.
     */
    @GET("{urlPathRoot}/users/{userID}/mtel/quickbuy/list")
    @Headers("Accept:application/json")
    fun getProductsMtelQuickbuyConnected(
        @Header("Authorization") ccuToken: String,
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
        @Path("userID") userID: String,
    ): Single<Response<QuickBuyResponseModel>>


    /**
     * user and cartId are encoded paths, so they are inserted verbatim and must already be
     * URL-safe. Each params entry becomes one query parameter.
     */
    @Headers("Accept:application/json")
    @POST("{urlPathRoot}/users/{user}/carts/{cartId}/addMtelToCart")
    fun addMTELtoCart(
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
        @Path(value = "user", encoded = true) user: String,
        @Path(value = "cartId", encoded = true) cartID: String,
        @Header("Authorization") ccuToken: String,
        @QueryMap params: Map<String, String>
    ): Single<Response<Cart>>


    @GET("{urlPathRoot}/mtel/quickbuy/getSpecimen")
    @Headers("Accept:application/json")
    @Streaming
    fun getSpecimenForMtel(
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
        @Query("componentId") componentId: String?
    ): Single<Response<ResponseBody>>

    /**
     * componentId and logoCode are each dropped from the URL when null, so passing ("c1", null)
     * sends only componentId=c1.
     */
    @GET("{urlPathRoot}/users/{userID}/mtel/quickbuy/getSpecimen")
    @Headers("Accept:application/json")
    @Streaming
    fun getSpecimenForMtelConnected(
        @Header("Authorization") ccuToken: String,
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
        @Path("userID") userID: String,
        @Query("componentId") componentId: String?,
        @Query("logoCode") logoCode: String?
    ): Single<Response<ResponseBody>>

    /**
     * A null ccuToken makes Retrofit skip the Authorization header entirely rather than send an
     * empty one.
     */
    @GET("{urlPathRoot}/users/{userID}/orders/{orderID}/printMtel")
    @Headers("Accept:application/json")
    @Streaming
    fun getMTELByOrder(
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
        @Path(value = "userID", encoded = true) userID: String,
        @Path(value = "orderID", encoded = true) orderID: String,
        @Header("Authorization") ccuToken: String?
    ): Single<Response<ResponseBody>>

    /**
     * The response body of this GET is discarded. The Completable only signals completion or an
     * HTTP or network error, and a null ccuToken again omits the header.
     */
    @GET("{urlPathRoot}/users/{userID}/orders/{orderID}/printMtel/success")
    @Headers("Accept:application/json")
    fun sendMTELByOrderPrinted(
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
        @Path(value = "userID", encoded = true) userID: String,
        @Path(value = "orderID", encoded = true) orderID: String,
        @Header("Authorization") ccuToken: String?
    ): Completable

    @GET("{urlPathRoot}/users/{userID}/mtel/fraude/infosComplementaires")
    @Headers("Accept:application/json")
    fun sendMTELInfosComp(
        @Path(value = "urlPathRoot", encoded = true) endPoint: String,
        @Path(value = "userID", encoded = true) userID: String,
        @Header("Authorization") ccuToken: String?
    ): Completable
}
