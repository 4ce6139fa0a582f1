/*
 * Carries one page of product search results with category code, total count, facets and sort
 * options; any list may be null.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.Facet
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort

data class ProductsModel(
    val products: List<ProductDetails>?,
    val categoryCode: String?,
    val totalResult: Int,
    val facets: List<Facet>?,
    val sorts: List<Sort>?
) {
    /**
     * Alias returning totalResult unchanged.
     */
    val totalResults: Int get() = totalResult
}
