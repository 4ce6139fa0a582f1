/*
 * Records a product addition with a search term, timestamps, quantity and device id. Stock
 * defaults to true, cartCreation to 0 and origin to PhysicalProduct.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

data class ProductAddedAT(
        val searchTerm : String,
        val name: String?,
        val createdAt: String?,
        val updatedAt: String?,
        val productStock: Boolean = true,
        val quantity: Int,
        val deviceId: String?,
        val cartCreation: Int = 0,
        val origin: ProductType = ProductType.PhysicalProduct
) {
        /**
         * These getters have no backing fields, so each read returns the matching constructor
         * value; for example, price yields createdAt.
         */
        val id: String get() = searchTerm
        val price: String? get() = createdAt
        val netPrice: String? get() = updatedAt
        val productQuantity: Int get() = quantity
        val category: String? get() = deviceId
        val productType: ProductType get() = origin
}
