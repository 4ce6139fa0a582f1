package fr.mivaro.lapostemobile.features.shoppage.domain.models

import java.io.Serializable

/**
 * Mutable stateLoaderCart and includedServicesPlus count in equals and hashCode, so changing them
 * alters equality; every field type must remain Serializable.
 */
data class ProductModel(
    val id: String,
    val name: String?,
    val price: String?,
    val netPrice: String?,
    val image: String?,
    val productItemStatus: TypeCellProduct,
    val destinationEnvoi: String?,
    val poidsMaxEnvoi: Int?,
    var stateLoaderCart : Boolean = false,
    val category: String?,
    val haveStock: Boolean,
    val quantity: Int,
    val pricetaxincluded: Double? = null,
    val pricetaxfree: Double? = null,
    var includedServicesPlus : String ? = null,
    val servicesPlusTab: String?= null
): Serializable
