/*
 * Receives the outcome of an address check: an authorization failure, a checking failure, or
 * success with a nullable response.
 */
package fr.mivaro.lapostemobile.sercadia

import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse

interface ISercaCheckingAddress {
    fun onErrorAuthorize()
    fun onErrorCheckingAddress()
    fun onSuccess(checkAddressResponse: SercaCheckAddressResponse?)
}
