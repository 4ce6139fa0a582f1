/*
 * Declares the Retrofit endpoints behind the Colissimo service: each method maps to one HTTP
 * request and returns a Single that emits the decoded response body or an error. The request is
 * sent only when that Single is subscribed. The configuration, price, deposit-mode and
 * delivery-mode calls are anonymous and carry their inputs only as query parameters. The cart and
 * wishlist calls carry an Authorization header and put the user's email in the userId path
 * segment, so they need a logged-in user.
 */
package fr.mivaro.lapostemobile.colissimo.data.network

import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.ColissimoData

import fr.mivaro.lapostemobile.colissimo.data.apimodel.AddColissimoToCartModel
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ColissimoConfiguration
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ColissimoWishlist
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DeliveryMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DepositeMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface of the eBoutique Colissimo web services, relative to
 * URL_BACKEND/eboutiquecommercewebservices/v2/{catalog}/ (see ColissimoDataManager.getInstance).
 */
interface IColissimoRemoteService {

    @GET("colissimo/configuration")
    fun getColissimoConfiguration(): Single<ColissimoConfiguration>

    /**
     * Retrofit writes each non-String query value with its toString form. A weight of 2.5 is sent
     * as weight=2.5, and a true flag as withSignature=true.
     */
    @GET("colissimo/price")
    fun getSumarryPrice(
        @Query("fromIsoCountry") fromIsoCountry: String,
        @Query("toIsoCountry") toIsoCountry: String,
        @Query("depositChoice") depositChoice: String,
        @Query("weight") weight: Double,
        @Query("insuredValue") insuredValue: Double,
        @Query("withSignature") withSignature: Boolean,
        @Query("allowancePlus") allowancePlus: Boolean,
        @Query("withOverhead") withOverhead: Boolean
    ): Single<ParcelPrice>

    @GET("colissimo/depositModes")
    fun getDepositMode(
        @Query("weight") weight: Double,
        @Query("parcelType") parcelType: String,
        @Query("fromIsoCountry") fromIsoCountry: String,
        @Query("toIsoCountry") toIsoCountry: String,
        @Query("postalCode") postalCode: String,
        @Query("locality") locality: String,
        @Query("address") address: String
    ): Single<DepositeMode>

    @GET("colissimo/deliveryModes")
    fun getDeliveryMode(
        @Query("weight") weight: Double,
        @Query("netTransportPrice") netTransportPrice: Double,
        @Query("toIsoCountry") toIsoCountry: String,
        @Query("deliveryWithSignature") deliveryWithSignature: Boolean
    ): Single<DeliveryMode>

    /**
     * The email is bound to the {userId} segment and URL-encoded by Retrofit. The response type is
     * Any, so callers only learn whether the call succeeded or failed.
     */
    @POST("users/{userId}/carts/current/colissimo")
    fun addToCart(
        @Header("Authorization") authorization: String,
        @Path("userId") userEmail: String,
        @Query("fields") fields: String,
        @Body colissimoDatas: AddColissimoToCartModel
    ): Single<Any>

    @POST("users/{userId}/colissimo/wishlist")
    fun addToWishlist(
        @Header("Authorization") authorization: String,
        @Path("userId") userEmail: String,
        @Body colissimoData: ColissimoData
    ): Single<Any>

    @GET("users/{userId}/colissimo/wishlist")
    fun getWishlist(
        @Header("Authorization") authorization: String,
        @Path("userId") userEmail: String
    ): Single<ColissimoWishlist>

    @HTTP(method = "DELETE", path = "users/{userId}/colissimo/wishlist/{wishlistId}", hasBody = true)
    fun removeFromWishlist(
        @Header("Authorization") authorization: String,
        @Path("userId") userEmail: String,
        @Path("wishlistId") wishlistId: String,
        @Body colissimoData: ColissimoData
    ): Single<Any>
}
