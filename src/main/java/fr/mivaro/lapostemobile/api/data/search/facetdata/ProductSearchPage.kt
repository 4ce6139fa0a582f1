/*
 * Keeps one result page in mutable fields, each nullable, so a reader must handle missing
 * products, facets, sorts or paging.
 */
package fr.mivaro.lapostemobile.api.data.search.facetdata

import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.pagedata.Pagination
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort
import java.io.Serializable

/** One page of the product search: products, facets, sorts and paging. */
class ProductSearchPage : Serializable {
    /**
     * Breadcrumbs carry no element type, so each entry must be cast by its reader.
     */
    var breadcrumbs: List<Any>? = null
    var categoryCode: String? = null
    var currentQuery: SearchState? = null
    var facets: List<Facet>? = null
    var freeTextSearch: String? = null
    var pagination: Pagination? = null
    var products: List<ProductDetails>? = null
    var sorts: List<Sort>? = null
}
