/*
 * Extends OrderEntryGroup with a nullable distance and a delivery point of service, both null by
 * default.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.store.PointOfService

class PickupOrderEntryGroup : OrderEntryGroup() {

    var distance: Double? = null
    var deliveryPointOfService: PointOfService? = null

}
