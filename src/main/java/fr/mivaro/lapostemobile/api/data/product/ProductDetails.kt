/*
 * Serializable data class holding one product's fields, with computed getters that derive display
 * values from two of them: `images` and `classifications`. The image getters pick or order entries
 * by their format and type strings. The classification getters look up one classification by its
 * code and return the first value of its first feature. Every getter recomputes its result from
 * the current field values on each access, so changes to `images` or `classifications` show up on
 * the next read.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

import org.apache.commons.lang3.StringUtils

data class ProductDetails(
    var authorFullName: String,
    var availableForPickup: Boolean,
    var baseOptions: List<Any>,
    var basePrice: Price,
    var breadcrumb: List<Any>,
    var bundleTemplates: List<Any>,
    var categories: List<Category>,
    var classifications: List<Classification>,
    var code: String,
    var configurable: Boolean,
    var description: String,
    var exclusive: Boolean,
    var formatWithTeeth: String,
    var hasLowStock: Boolean,
    var hasTrackingNumber: Boolean,
    var hasWindow: Boolean,
    var images: MutableList<Image> = mutableListOf(),
    var isNew: Boolean,
    var isOld: Boolean,
    var isVariantColor: Boolean,
    var legalEmissionDate: String,
    var legalMentions: String,
    var maxOrderQuantity: Int,
    var maxSendingWeight: Int,
    var name: String = "",
    var nbStampsPerPresentation: Int,
    var nbTpPerPaper: Int,
    var numberOfReviews: Int,
    var origin: String,
    var permanentValue: Boolean,
    var potentialPromotions: List<Any>,
    var price: Price? = null,
    var priceRange: PriceRange,
    var productRange: String,
    var productReferences: List<ProductReference>,
    var purchasable: Boolean,
    var reviews: List<Any>,
    var sellFrom: String,
    var sellTo: String,
    var sendingDestination: String?,
    var seoTitle: String,
    var shippingTime: String,
    var stock: Stock,
    var summary: String,
    var technicalTitle: String,
    var tvaCode: String,
    var url: String,
    var volumePrices: List<Price>,
    var includedServicesPlus: String? = null,
    val servicesPlusTab: String? = null
) : Serializable {
    // Returns the url of the first image whose format is "product" and whose type is PRIMARY.
    // StringUtils.equals lets a null format compare without throwing. If nothing matches, the
    // result is an empty string, not null.
    val imageThumbnailUrl: String? get() {
        var imageUrl = ""
        for (image in images) {
            if (StringUtils.equals(image.format, IMAGE_FORMAT) && image.imageType == IMAGE_TYPE_PRIMARY) {
                imageUrl = image.url
                break
            }
        }
        return imageUrl
    }

    // Reads the list passed in, not this object's own `categories` field. A null or empty list
    // gives an empty string. Otherwise it returns the name of the first element.
    fun getCategoryName(categories: List<Category>?): String? {
        return if (categories.isNullOrEmpty()) "" else categories[0].name
    }

    // An empty list is returned as it is. Otherwise, sorting on a boolean key in descending order
    // puts PRIMARY images (true) before all others (false). The sort is stable, so each group
    // keeps its original order; for example, [A(other), B(PRIMARY), C(other)] becomes [B, A, C].
    val imagesStore: List<Image>? get() {
        var images: List<Image> = this.images
        if (images.isEmpty()) {
            return images
        }

        // Primary images come first
        images = images.sortedByDescending { it.imageType == IMAGE_TYPE_PRIMARY }

        // Filtering after sorting keeps PRIMARY images first among the store-format images.
        return images.filter { it.format == IMAGE_STORE_JPGWEBP || it.format == IMAGE_STORE_JPEGWEBP }
    }

    // Same ordering as imagesStore, but it keeps only the two superZoom formats.
    val imagesZoom: List<Image>? get() {
        var images: List<Image> = this.images
        if (images.isEmpty()) {
            return images
        }

        // Primary images come first
        images = images.sortedByDescending { it.imageType == IMAGE_TYPE_PRIMARY }

        return images.filter { it.format == IMAGE_ZOOM_JPGWEBP || it.format == IMAGE_ZOOM_JPEGWEBP }
    }

    // Returns an empty string when there are no classifications or none has the collage-type code.
    // On a match it returns only the first feature's first value, and null if features or
    // featureValues is null. Only the first matching classification is used.
    val collageType: String? get() {
        if (classifications.isEmpty()) {
            return ""
        }
        for (classification in classifications) {
            if (classification.code == CLASSIFICATION_CODE_COLLAGETYPE) {
                return classification.features?.get(0)?.featureValues?.get(0)?.value
            }
        }
        return ""
    }

    // Same lookup as collageType, keyed on the packaging code.
    val packaging: String? get() {
        if (classifications.isEmpty()) {
            return ""
        }
        for (classification in classifications) {
            if (classification.code == CLASSIFICATION_CODE_PACKAGING) {
                return classification.features?.get(0)?.featureValues?.get(0)?.value
            }
        }
        return ""
    }

    // Same lookup as collageType, keyed on the stamp-family code.
    val stampFamily: String? get() {
        if (classifications.isEmpty()) {
            return ""
        }
        for (classification in classifications) {
            if (classification.code == CLASSIFICATION_CODE_STAMPFAMILY) {
                return classification.features?.get(0)?.featureValues?.get(0)?.value
            }
        }
        return ""
    }

    // Same lookup as collageType, keyed on the theme code.
    val theme: String? get() {
        if (classifications.isEmpty()) {
            return ""
        }

        for (classification in classifications) {
            if (classification.code == CLASSIFICATION_CODE_THEME) {
                return classification.features?.get(0)?.featureValues?.get(0)?.value
            }
        }
        return ""
    }

    // Same lookup as collageType, keyed on the printing-technique code.
    val printingTechnique: String? get() {
        if (classifications.isEmpty()) {
            return ""
        }
        for (classification in classifications) {
            if (classification.code == CLASSIFICATION_CODE_PRINTINGTECHNIQUE) {
                return classification.features?.get(0)?.featureValues?.get(0)?.value
            }
        }
        return ""
    }

    // The image constants are compared against Image.format and Image.imageType, and the cl-
    // constants against Classification.code. All comparisons are exact and case-sensitive.
    companion object {
        const val IMAGE_FORMAT = "product"
        const val IMAGE_TYPE_PRIMARY = "PRIMARY"
        const val IMAGE_STORE_JPGWEBP = "store-JPGWEBP"
        const val IMAGE_STORE_JPEGWEBP = "store-JPEGWEBP"
        const val IMAGE_ZOOM_JPGWEBP = "superZoom-JPGWEBP"
        const val IMAGE_ZOOM_JPEGWEBP = "superZoom-JPEGWEBP"

        const val CLASSIFICATION_CODE_COLLAGETYPE = "cl-collageType"
        const val CLASSIFICATION_CODE_PACKAGING = "cl-packaging"
        const val CLASSIFICATION_CODE_STAMPFAMILY = "cl-stampFamily"
        const val CLASSIFICATION_CODE_THEME = "cl-theme"
        const val CLASSIFICATION_CODE_PRINTINGTECHNIQUE = "cl-printingTechnique"
    }
}
