/*
 * Holds one line of an order as a serializable bean: its product, prices, quantity, delivery mode
 * and pickup point, promotion result, grouping numbers and status. Every field is a public mutable
 * property with an initial value, and no method validates or links them. The only behaviour is the
 * Comparable ordering, which sorting code can use to arrange entries.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.order.Colissimo.ConfigurationInfos
import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.product.PromotionResult
import fr.mivaro.lapostemobile.api.data.store.PointOfService

import java.io.Serializable

/**
 * Ordering is by product type only: entries with none come first, then PH, MTEL_QUICKBUY, AELC
 * and any other type.
 */
class OrderEntry : Serializable, Comparable<OrderEntry>{

    var baseNetPrice: String? = null
        private set
    var basePrice: Price? = null
    var bundleUniqueId: String? = null
    var codeUniqueColis: String? = null
    var deliveryMode: DeliveryMode? = null
    var deliveryPointOfService: PointOfService? = null
    var entryNumber: Int = 0
    var options: Options? = null
    var product: ProductDetails? = null
    var productRange: String? = null
    var productType: String? = null
    var promotionResult: PromotionResult? = null
    var quantity: Long? = null
    var statusPhila: StatusPhila? = null
    var totalNetPrice: Price? = null
    var totalPrice: Price? = null
    var totalPriceFromBundle: String? = null
    var updateable: Boolean? = null
    /**
     * These two lists start empty rather than null. Their type is still nullable, so readers must
     * null-check values assigned later.
     */
    var configurationInfos: List<ConfigurationInfos>? = ArrayList()
    var entryGroupNumbers: List<Int>? = ArrayList()

    override fun compareTo(orderEntry: OrderEntry): Int {

        // Both entries are ranked by product type and the ranks are compared.
        return typeRank(productType).compareTo(typeRank(orderEntry.productType))
    }

    /**
     * Matching is exact and case-sensitive, so "ph" falls to the else branch as 4. For example, an
     * "AELC" entry (3) against a "PH" entry (1) compares positive and sorts after it. Entries with
     * equal rank compare as 0, so a stable sort keeps them in their input order.
     */
    private fun typeRank(type: String?): Int = when (type) {
        null -> 0
        "PH" -> 1
        "MTEL_QUICKBUY" -> 2
        "AELC" -> 3
        else -> 4
    }

}
