/*
 * Declares four Retrofit calls, each returning an RxJava Single of the whole Retrofit Response, so
 * callers see the HTTP status and error body and not just the parsed value. Three of the calls add
 * an item to a cart named by user and cart id and answer a CartModification. The fourth fetches
 * raw image bytes. Each call takes a header map added to the request plus an explicit
 * Authorization header.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces

import com.calvitro.mobile.lib.commerce.data.product.Postcard
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.product.Stamp
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the personalised-stamp shop (postcards, stamps, packs added to a cart, and
 * the pictures of the personalised products), on the same commerce site as the cart service.
 */
interface PemoCartApiInterface {

    @POST("eboutiquecommercewebservices/v2/eboutique/users/{userMail}/carts/{cartId}/postcards")
    fun addPostcardToCart(
        @HeaderMap commonHeaders: MutableMap<String?, String?>, @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String, @Path("cartId") cartId: String, @Body postcard: Postcard
    ): Single<Response<CartModification>>

    @POST("eboutiquecommercewebservices/v2/eboutique/users/{userMail}/carts/{cartId}/stamps")
    fun addStampToCart(
        @HeaderMap commonHeaders: MutableMap<String?, String?>, @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String, @Path("cartId") cartId: String, @Body stamp: Stamp
    ): Single<Response<CartModification>>

    /**
     * Unlike the other two add calls, the pack is named by query parameters rather than a body.
     * For example, code P1 as a gift appends ?code=P1&isForGift=true.
     */
    @POST("eboutiquecommercewebservices/v2/eboutique/users/{userMail}/carts/{cartId}/packs")
    fun addPackToCart(
        @HeaderMap commonHeaders: MutableMap<String?, String?>, @Header("Authorization") authorizationKey: String,
        @Path("userMail") userMail: String, @Path("cartId") cartId: String,
        @Query("code") codePack: String, @Query("isForGift") isForGift: Boolean
    ): Single<Response<CartModification>>

    /**
     * Answers a raw ResponseBody, so the caller reads the image bytes unparsed and must consume or
     * close the body to release the connection. The path uses userId, where the cart calls use
     * userMail.
     */
    @GET("eboutiquecommercewebservices/v2/eboutique/mcam/medias/users/{userId}/{mcamId}/{type}/{format}")
    fun getImage(
        @HeaderMap commonHeaders: MutableMap<String?, String?>, @Path("userId") userId: String,
        @Header("Authorization") authorizationKey: String,
        @Path("mcamId") mcamId: String, @Path("type") type: String, @Path("format") format: String
    ): Single<Response<ResponseBody>>
}
