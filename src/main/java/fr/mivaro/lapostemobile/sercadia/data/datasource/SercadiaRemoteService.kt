/*
 * Wraps the Retrofit-built SercadiaApi, passing the fixed Hybris root path into every call and
 * building the credential header value for each one. Callers supply the access token for
 * searchAddresses and checkAddress. Each method returns the SercadiaApi Single directly, with no
 * scheduling or error handling added here.
 */
package fr.mivaro.lapostemobile.sercadia.data.datasource

import fr.mivaro.lapostemobile.sercadia.SercaSecurity
import fr.mivaro.lapostemobile.sercadia.data.network.AUTHORIZATION_HEADER_PREFIX_BASIC
import fr.mivaro.lapostemobile.sercadia.data.network.AUTHORIZATION_HEADER_PREFIX_BEARER
import fr.mivaro.lapostemobile.sercadia.data.network.NetworkManager
import fr.mivaro.lapostemobile.sercadia.data.network.URL_ROOT_PATH_HYBRIS
import fr.mivaro.lapostemobile.sercadia.data.network.api.SercadiaApi
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaAuthorizeResponse
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse

import io.reactivex.Single

/**
 * The default argument builds a NetworkManager from baseUrl. If a caller passes its own manager,
 * baseUrl is not used again here.
 */
class SercadiaRemoteService(
    baseUrl: String,
    netManager: NetworkManager = NetworkManager(baseUrl)
) {
    val service: SercadiaApi = netManager.getService(SercadiaApi::class.java)
    val sercaSecurity = SercaSecurity()

    /**
     * Sends "Basic " followed by the key from SercaSecurity in the Authorization header.
     */
    fun authorize(): Single<SercaAuthorizeResponse> {
        return service.authorize(
            URL_ROOT_PATH_HYBRIS,
            AUTHORIZATION_HEADER_PREFIX_BASIC + sercaSecurity.getSecureSercaKey()
        )
    }

    /**
     * The token goes into the API_KEY header unprefixed, and the reply is parsed as
     * SercaAuthorizeResponse.
     */
    fun searchAddresses(accessToken: String): Single<SercaAuthorizeResponse> {
        return service.searchAddresses(
            URL_ROOT_PATH_HYBRIS,
            accessToken
        )
    }

    /**
     * Each params entry becomes a query parameter. The token goes into the API_KEY header as
     * "Bearer " plus the token, so "abc" is sent as "Bearer abc".
     */
    fun checkAddress(
        params: MutableMap<String, String>,
        accessToken: String
    ): Single<SercaCheckAddressResponse> {
        return service.checkAddress(
            URL_ROOT_PATH_HYBRIS,
            params,
            AUTHORIZATION_HEADER_PREFIX_BEARER + accessToken
        )
    }
}
