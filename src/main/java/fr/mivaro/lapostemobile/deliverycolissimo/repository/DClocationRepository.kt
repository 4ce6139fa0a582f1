/*
 * Wraps the two lookups of DClocationRemoteService and turns each network response into a
 * DCListPointRetrait with DClistePointRetraitNetworkToDomainMapper. The first lookup takes a
 * token, site, user, cart and address. The second takes only a base site id and an address.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.repository

import android.content.Context

import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.deliverycolissimo.data.datasource.DClocationRemoteService
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.DCListPointRetrait
import fr.mivaro.lapostemobile.deliverycolissimo.mapper.DClistePointRetraitNetworkToDomainMapper
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress

import io.reactivex.Single

class DClocationRepository(var context : Context) {
    /**
     * Built once for each repository from the bffColisBaseURL read at construction time, so both
     * lookups share the same service and base URL.
     */
    private val service = DClocationRemoteService(LPConfigProvider.get().bffColisBaseURL)

    fun getPointRetraitDeliveryColisByAddress(token: String,siteId : String, userId: String, cartId: String, address: DeliveryAddress): Single<DCListPointRetrait> {
        // map runs only on success and creates a new mapper for each emission; an error from the
        // service passes through the Single without reaching the mapper.
        return service.getPointRetraitDeliveryColisByAddress(token, siteId,userId,cartId, address).map {
            DClistePointRetraitNetworkToDomainMapper().mapListPointRetrait(it)
        }
    }
    fun getPointRetraitDeliveryNewApiColisByAddress(baseSiteId: String,address: DeliveryAddress): Single<DCListPointRetrait> {
        return service.getPointRetraitDeliveryNewApiColisByAddress(baseSiteId, address).map {
            DClistePointRetraitNetworkToDomainMapper().mapListPointRetrait(it)
        }
    }
}
