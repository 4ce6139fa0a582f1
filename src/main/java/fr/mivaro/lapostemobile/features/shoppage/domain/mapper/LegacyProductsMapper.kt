/*
 * Builds a shop product detail model from an mcommercelib product and decides which status badge a
 * product cell shows. mapDetail copies the product's fields and reformats the legal emission date
 * through DateUtils. It derives the status from the stock flags and marketing dates via
 * productItemStatus, which in turn calls isNewProduct. Image lists and volume prices are left
 * empty, and the cross-selling references are null.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.mapper

import fr.mivaro.lapostemobile.api.data.product.ProductReference
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.TypeCellProduct
import fr.mivaro.lapostemobile.utils.DateUtils
import fr.mivaro.mcommercelib.base.model.product.ProductModel
import java.util.Calendar
import java.util.Date

class LegacyProductsMapper {
    fun mapDetail(product: ProductModel): ProductDetailModel {
        return ProductDetailModel(
            product.code,
            product.name,
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            product.packaging,
            product.valeurPermanente,
            product.typeCollage,
            product.isDegressivite,
            arrayListOf(),
            product.destinationEnvoi,
            product.poidsMaxEnvoi,
            product.nbrTimbres,
            getLegalEmissionDate(product),
            product.auteur,
            product.nbTPparFeuille,
            product.techniqueImpression,
            product.formatAvecDents,
            product.famille,
            product.thematiquesLabel,
            product.mentionsLegales,
            product.description,
            productItemStatus(
                product.isLowStock,
                product.isOutOfStock,
                product.dateDebutCommercialisation(),
                product.dateFinCommercialisation()
            ),
            product.summary,
            null,
            priceFormatted(product.priceFormatted),
            product.netPrice,
            isPhysicalProduct(),
            product.stockLevel,
            product.category,
            product.priceValue?.toDouble(),
            product.netPriceValue,
            productRange = "",
            validityZone = product.zoneValidite,
            includedServicesPlus = product.detailVitamine,
            servicesPlusTab = product.descriptionVitamine
        )
    }

    /**
     * Returns null when the product has no legal emission date, otherwise the date as reformatted
     * by DateUtils.
     */
    private fun getLegalEmissionDate(product: ProductModel): String? =
        product.dateEmissionLegale?.let { legalEmissionDate ->
            DateUtils().convertFormatDate(legalEmissionDate)
        }

    private fun mappingCrosselingProduct(productReferences: List<ProductReference>?): List<ProductReference>? {
        return productReferences?.filter { X -> X.referenceType == "CROSSELLING" }
    }

    /**
     * Normalises a null price string to an empty one; a non-empty string is returned unchanged.
     */
    private fun priceFormatted(priceFormatted: String?): String? {
        return if (priceFormatted.isNullOrEmpty()) "" else priceFormatted
    }

    /**
     * Checks in priority order, so a product flagged both out of stock and low stock shows
     * OutOfOrder, and the new-product test runs only when neither stock flag is set.
     */
    fun productItemStatus(lowStock: Boolean, outOfStock: Boolean, dateDebutCommercialisation: Date?, dateFinCommercialisation: Date?): TypeCellProduct {
        return when {
            outOfStock -> TypeCellProduct.OutOfOrder
            lowStock -> TypeCellProduct.LimitedStock
            isNewProduct(dateDebutCommercialisation, dateFinCommercialisation) -> TypeCellProduct.Nouveau
            else -> TypeCellProduct.NoCriteria
        }
    }

    /**
     * A product counts as new only when the start of sale is at most 30 days in the past and not
     * in the future, and the end of sale is still ahead. Example: a start 10 days ago with an end
     * next month gives true, while a start 40 days ago gives false.
     */
    fun isNewProduct(dateDebutCommercialisation: Date?, dateFinCommercialisation: Date?): Boolean {
        val now = System.currentTimeMillis()
        val dateUtils = DateUtils()
        var newDebutvalidite: Calendar? = null
        var newFinvalidite: Date? = null
        if (dateDebutCommercialisation != null) {
            newDebutvalidite = dateUtils.toCalendar(dateDebutCommercialisation)
        }
        if (dateFinCommercialisation != null) {
            newFinvalidite = dateUtils.toCalendar(dateFinCommercialisation).time
        }
        // A missing start or end date means the product is never shown as new.
        if (newDebutvalidite == null || newFinvalidite == null) return false
        return newDebutvalidite.timeInMillis <= now && now <= dateUtils.addDaysToDate(
            newDebutvalidite,
            30
        )
            .time && newFinvalidite.time > now
    }

    private fun isPhysicalProduct(): Boolean {
        return true
    }
}
