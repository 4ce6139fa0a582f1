/*
 * Holds the details of one shop product in a single value object built entirely through its
 * constructor. Most properties are nullable, and a few default to an empty string or null when
 * omitted. It implements java.io.Serializable so an instance can be written with Java
 * serialization.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import fr.mivaro.lapostemobile.api.data.product.Image
import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.product.ProductReference
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover every constructor property. productRange is the
 * only var, so it alone can change after construction, and changing it alters equality. Java
 * serialization succeeds only if every non-null property value, including list elements, is
 * serializable too.
 */
data class ProductDetailModel(
    val id: String,
    val name: String? = "",
    val imagesGallery: List<Image>?,
    val imagesGalleryStore: List<Image>?,
    val imagesGallerySuperZoom: List<Image>?,
    val packaging: String?,
    val valeurPermanente: Boolean?,
    val modeCollage: String?,
    val isDegressivite : Boolean?,
    val volumePrices: ArrayList<Price>?,
    val destinationEnvoi: String?,
    val poidsMaxEnvoi: Int?,
    val nbTimbreParPresentation: Int?,
    val dateEmissionLegale: String?,
    val auteur: String?,
    val nbTPparFeuille: Int,
    val techniqueImpression: String?,
    val formatAvecDents: String?,
    val familleLabel: String?,
    val thematiqueLabel: String?,
    val mentionsLegales: String?,
    val description: String?,
    val productStatus: TypeCellProduct,
    val summary: String?,
    val references: List<ProductReference>? = null,
    val priceFormatted: String?,
    val netPriceFormatted: String?,
    val isPhysicalproduct: Boolean,
    val stockLevel: Long,
    val category: String?,
    val pricetaxincluded: Double? = null,
    val pricetaxfree: Double? = null,
    val shippingtime: String? = null,
    val validityZone: String? = null,
    var productRange: String,
    val includedServicesPlus: String?,
    val servicesPlusTab: String?
) : Serializable
