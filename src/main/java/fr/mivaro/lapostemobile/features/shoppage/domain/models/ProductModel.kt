/*
 * Describes one shop product for display and purchase: pricing, stock and shipping fields set at
 * construction, plus getter-only aliases that expose several of them under a second name.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import java.io.Serializable

data class ProductModel(
    val id: String,
    val name: String?,
    val price: String?,
    val priceFormatted: String?,
    val illustrationUrl: String?,
    val typeCellProduct: TypeCellProduct,
    val destinationEnvoi: String?,
    val poidsMaxEnvoi: Int?,
    val isLowStock: Boolean = false,
    val category: String?,
    val haveStock: Boolean,
    val stockLevel: Int,
    val priceValue: Double? = null,
    val netPriceValue: Double? = null,
    var includedServicesPlus : String ? = null,
    val servicesPlusTab: String?= null
): Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and every copy
     * starts at false.
     */
    var stateLoaderCart: Boolean = false
    val netPrice: String? get() = priceFormatted
    val image: String? get() = illustrationUrl
    val productItemStatus: TypeCellProduct get() = typeCellProduct
    val quantity: Int get() = stockLevel
    val pricetaxincluded: Double? get() = priceValue
    val pricetaxfree: Double? get() = netPriceValue
}
