package fr.mivaro.lapostemobile.features.order.domain.models

import fr.mivaro.lapostemobile.api.data.product.ProductRange
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel

/**
 * This class allows you to retrieve products and filter them by ranges.
 */
class CartEntriesHolder(entries: ArrayList<CartItemModel>) {

    /**
     * @return The cart entries.
     */
    val entries = entries

    /**
     * Extracts the physical products from the list of entries.
     *
     * @return Physical product entries list, or null if there are none
     */
    fun physicalEntries() = entries.filter {
        // Matching is exact string equality with the range's value, so entries of any other range
        // are left out.
        it.product.productRange == ProductRange.ProductPhysical.value
    }.let {
        // An empty result becomes null, so callers handle a missing section with a null check
        // alone.
        if (it.isEmpty()) null else it
    }

    /**
     * Extracts the digital stamp entries.
     *
     * @return Digital stamp entries, or null if there are none
     */
    fun noGlueEntries() = entries.filter {
        it.product.productRange == ProductRange.TimbreDigital.value
    }.let {
        if (it.isEmpty()) null else it
    }

    /**
     * Extracts the colissimo entries.
     *
     * @return Colissimo products entries, or null if there are none.
     */
    fun colissimoEntries() = entries.filter {
        it.product.productRange == ProductRange.COLIS.value
    }.let {
        if (it.isEmpty()) null else it
    }
}
