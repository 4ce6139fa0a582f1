/*
 * Exposes pickup-point lookups for a DeliveryAddress as RxJava Singles, forwarding the address
 * fields to a Retrofit interface built once per instance from the NetworkManager.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.datasource

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.NetworkManager
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.api.DCLocationRemoteApiInterface
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.DCResponsePRPhoneix
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress

import io.reactivex.Single

/**
 * baseUrl only feeds the default NetworkManager, so it is ignored when a manager is passed in.
 */
class DClocationRemoteService(baseUrl: String, private val netManager: NetworkManager = NetworkManager(baseUrl)) {

    val service: DCLocationRemoteApiInterface = netManager.getService(DCLocationRemoteApiInterface::class.java)

    /**
     * Country ISO is uppercased and stays null when absent; arguments go street, country,
     * postcode, locality, an order the interface must match.
     */
    fun getPointRetraitDeliveryColisByAddress(token: String, siteId: String, userId: String, cartId: String, address: DeliveryAddress): Single<DCResponsePRPhoneix> = service.getPointRetraitDeliveryColisByAddress(token, siteId, userId, cartId, address.streetNumber, address.countryIso?.uppercase(), address.postCode, address.locality)

    /**
     * Needs no token, user or cart, and passes locality before postcode and country last.
     */
    fun getPointRetraitDeliveryNewApiColisByAddress(baseSiteId: String, address: DeliveryAddress): Single<DCResponsePRPhoneix> = service.getPointRetraitDeliveryNewApiColisByAddress(baseSiteId, address.streetNumber, address.locality, address.postCode, address.countryIso?.uppercase())
}
