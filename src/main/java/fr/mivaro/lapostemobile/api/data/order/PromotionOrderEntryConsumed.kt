/*
 * A serializable holder that ties an order entry number to a code, a quantity and an adjusted unit
 * price, all nullable.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class PromotionOrderEntryConsumed : Serializable {
    var orderEntryNumber: Int? = null
    var code: String? = null
    var quantity: Long? = null
    var adjustedUnitPrice: Double? = null
}
