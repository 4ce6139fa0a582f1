package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.order.Colissimo.ConfigurationInfos
import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.product.PromotionResult
import fr.mivaro.lapostemobile.api.data.store.PointOfService

import java.io.Serializable

/**
 * Ordering is by product type only: -3 when this entry has none, otherwise 0, -1 or 1 for the
 * other's known types and -2 for anything else.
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
     * These start as empty lists, but the type stays nullable, so readers must still handle null.
     */
    var configurationInfos: List<ConfigurationInfos>? = ArrayList()
    var entryGroupNumbers: List<Int>? = ArrayList()

    override fun compareTo(orderEntry: OrderEntry): Int {

        // A null type here wins over everything: the result is -3 whatever the other entry holds.
        productType ?: run { return -3 }

        // Ordering depends only on the other entry's product type
        orderEntry.productType?.apply {
            when(this){
                "MTEL_QUICKBUY" -> return 0
                "AELC" -> return -1
                "PH" -> return 1
            }
        }

        // Reached when the other type is null or not one of the three listed codes.
        return -2
    }

}
