package fr.mivaro.lapostemobile.features.shoppage.domain.models

/**
 * Omitted arguments give productStock true, cartCreation 0 and a PhysicalProduct type.
 */
data class ProductAddedAT(
        val id : String,
        val name: String?,
        val price: String?,
        val netPrice: String?,
        val productStock: Boolean = true,
        val productQuantity: Int,
        val category: String?,
        val cartCreation: Int = 0,
        val productType: ProductType = ProductType.PhysicalProduct
)
