/*
 * Declares a Retrofit service with two GET calls that look up pickup points by address, each
 * returning an RxJava Single that emits one DCResponsePRPhoneix. The first call is scoped to a
 * user's cart and needs an Authorization header. The second needs only the base site. Callers use
 * a Retrofit-generated implementation of this interface.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.api

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.DCResponsePRPhoneix
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface DCLocationRemoteApiInterface {

    /**
     * The path values are marked encoded, so they are inserted exactly as given and a slash inside
     * cartId would add a path level. Retrofit leaves out any nullable query parameter that is
     * passed as null.
     */
    @Headers("Accept: application/json")
    @GET(value = "{baseSiteId}/users/{userId}/carts/{cartId}/stores")
    fun getPointRetraitDeliveryColisByAddress(@Header("Authorization") authorizationKey: String,
                                              @Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                              @Path(value = "userId", encoded = true) userId: String,
                                              @Path(value = "cartId", encoded = true) cartId: String,
                                              @Query(value = "address") address: String?,
                                              @Query(value = "countryIsoCode") countryIsoCode: String?,
                                              @Query(value = "postalCode") postalCode: String?,
                                              @Query(value = "town") town: String?): Single<DCResponsePRPhoneix>

    /**
     * Unlike the first call, these query values are marked encoded, so callers must percent-encode
     * them beforehand. This method declares no Accept or Authorization header.
     */
    @GET("{baseSiteId}/e-service/colis/pickup-stores")
    fun getPointRetraitDeliveryNewApiColisByAddress(
        @Path("baseSiteId", encoded = true) baseSiteId: String,
        @Query(value = "address", encoded = true) address: String?,
        @Query(value = "town", encoded = true) town: String?,
        @Query(value = "postalCode", encoded = true) postalCode: String?,
        @Query(value = "countryIsoCode", encoded = true) countryIsoCode: String?
    ): Single<DCResponsePRPhoneix>

}
