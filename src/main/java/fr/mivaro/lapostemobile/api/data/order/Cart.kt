/*
 * A cart adds tax-free delivery cost, the payment address and free-shipment figures, plus two
 * non-null defaults: isHasOnlyEservice false and totalUnitCount 0.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.user.Address

/** A cart of the commerce API. */
class Cart : AbstractOrder() {
    var deliveryCostWithoutTax: Price? = null
    var estimateShipmentDateLabel: String? = null
    var isHasOnlyEservice: Boolean = false
    var paymentAddress: Address? = null
    var remainingPriceForFreeShipment: String? = null
    var thresholdForFreeShipment: String? = null
    var totalNetPrice: Price? = null
    var totalUnitCount: Int = 0
}
