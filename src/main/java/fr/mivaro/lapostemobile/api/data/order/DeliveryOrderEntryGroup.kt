/*
 * Extends OrderEntryGroup with a delivery address that stays null until assigned.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.user.Address

class DeliveryOrderEntryGroup : OrderEntryGroup() {
    var deliveryAddress: Address? = null
}
