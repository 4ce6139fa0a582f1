/*
 * Declares the Retrofit endpoints for the account server: OpenID Connect logout and user info,
 * plus a lookup of a user's primary postal address. Every method takes the complete Authorization
 * header value, already built by the caller.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network.api

import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.PostalAddressModel
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface Mcv3Api {

    /**
     * These paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path in the base URL.
     */
    @FormUrlEncoded
    @POST("/moncompte-auth/auth/realms/mon-compte/protocol/openid-connect/logout")
    fun logout(
        @Header("Authorization") accessToken: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String?
    ):
            Call<Any>

    @GET("/moncompte-auth/auth/realms/mon-compte/protocol/openid-connect/userinfo")
    fun getUserInfos(@Header("Authorization") accessToken: String): Call<UserResponse>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * Retrofit URL-encodes userId before placing it in the path, and the API key travels in its
     * own header next to the static JSON headers.
     */
    @GET("/moncompte-ref/v1/profiles/{userId}/primary-postal-address")
    fun getPrimaryPostalAddress(
        @Header("Authorization") accessToken: String,
        @Header("X-Okapi-Key") xokapikey: String,
        @Path("userId") userId: String
    ): Call<PostalAddressModel>
}
