/*
 * Read-only view over a nullable ProductDetails. Most getters fall back to empty text, false, 0 or
 * null when it is null.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

/** A cart or order entry's product, as the shop screens read it. */
class ProductModel(val wrappedProduct: ProductDetails?) : Serializable {
    val code: String get() = wrappedProduct?.code.orEmpty()
    val name: String get() = wrappedProduct?.name.orEmpty()
    val productRange: String? get() = wrappedProduct?.productRange
    /**
     * Unlike the other getters, stock has no fallback and throws when wrappedProduct is null.
     */
    val stock: Stock get() = wrappedProduct!!.stock
    val isNew: Boolean get() = wrappedProduct?.isNew ?: false
    val imagesGallery: List<Image>? get() = wrappedProduct?.images
    val destinationEnvoi: String? get() = wrappedProduct?.sendingDestination
    val poidsMaxEnvoi: Int get() = wrappedProduct?.maxSendingWeight ?: 0
    val priceFormatted: String? get() = wrappedProduct?.price?.formattedValue
}
