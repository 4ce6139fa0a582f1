/*
 * A thin pass-through to SercadiaRemoteService, which it builds itself with a fixed base URL. Each
 * method returns the service's Single unchanged. checkAddress first copies params into a new
 * mutable map, so the service never receives the caller's own map.
 */
package fr.mivaro.lapostemobile.sercadia.repository

import android.content.Context

import fr.mivaro.lapostemobile.sercadia.data.datasource.SercadiaRemoteService
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaAuthorizeResponse
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse

import io.reactivex.Single

class SercadiaRepository(var context: Context) {
    private val service = SercadiaRemoteService("https://api.itg.example")

    fun authorize(): Single<SercaAuthorizeResponse> {
        return service.authorize()
    }

    fun searchAddresses(accessToken: String): Single<SercaAuthorizeResponse> {
        return service.searchAddresses(accessToken)
    }

    fun checkAddress(params: Map<String, String>, accessToken: String): Single<SercaCheckAddressResponse> {
        // toMutableMap builds a new map, so changes the service makes to it do not reach the
        // caller's params.
        return service.checkAddress(params.toMutableMap(), accessToken)
    }
}
