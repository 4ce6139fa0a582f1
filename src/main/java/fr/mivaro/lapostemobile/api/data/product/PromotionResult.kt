/*
 * Links a promotion to its description and to the order entries it consumed, all nullable and
 * serializable.
 */
package fr.mivaro.lapostemobile.api.data.product

import fr.mivaro.lapostemobile.api.data.order.PromotionOrderEntryConsumed
import java.io.Serializable

class PromotionResult : Serializable {
    var promotion: Promotion? = null
    var description: String? = null
    var consumedEntries: List<PromotionOrderEntryConsumed>? = null
}
