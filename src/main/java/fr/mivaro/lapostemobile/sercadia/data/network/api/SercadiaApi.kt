/*
 * Declares three JSON GET endpoints under a caller-supplied root path, each returning a Single.
 * authorize takes its credential in the Authorization header, while the two address calls take
 * theirs in the API_KEY header.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.api

import fr.mivaro.lapostemobile.sercadia.data.network.API_KEY
import fr.mivaro.lapostemobile.sercadia.data.network.AUTHORIZATION_HEADER_KEY
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaAuthorizeResponse
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface SercadiaApi {

    /**
     * With encoded = true, the slashes in the root path are inserted literally instead of being
     * escaped as %2F.
     */
    @Headers("Accept: application/json")
    @GET("{urlPathRoot}/serca/authorize")
    fun authorize(
        @Path(encoded = true, value = "urlPathRoot") urlPathRoot: String,
        @Header(AUTHORIZATION_HEADER_KEY) authorizationKey: String
    ): Single<SercaAuthorizeResponse>

    /**
     * This call is parsed into the same response type as authorize and takes no query parameters.
     */
    @Headers("Accept: application/json")
    @GET("{urlPathRoot}/addresses/v2/services/rechercheListeAdresse")
    fun searchAddresses(
        @Path(encoded = true, value = "urlPathRoot") urlPathRoot: String,
        @Header(API_KEY) apiKey: String
    ): Single<SercaAuthorizeResponse>


    /**
     * The QueryMap appends every params entry as a query parameter. An empty map adds none.
     */
    @Headers("Accept: application/json")
    @GET("{urlPathRoot}/addresses/v2/services/mascadia/controle")
    fun checkAddress(
        @Path(encoded = true, value = "urlPathRoot") urlPathRoot: String,
        @QueryMap params: MutableMap<String, String>,
        @Header(API_KEY) apiKey: String
    ): Single<SercaCheckAddressResponse>


}
