/*
 * Declares the callback contracts for product-list, single-product and alert requests, plus shared
 * string and numeric constants. ProductManager implements this interface and drives the list and
 * single-product callbacks.
 */
package fr.mivaro.lapostemobile.api.remote.repository.product

import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.Facet
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort

interface IProductsManager {
    interface GetAlertCallback {
        fun onSuccess()
        fun onError(error: ErrorResponse?)
    }

    interface GetProductsCallback {
        /**
         * ProductManager passes 0 as totalProducts when the server omits the total, and always
         * passes a non-null currentPage.
         */
        fun onProductsLoaded(
            products: List<ProductDetails>?,
            totalProducts: Long,
            currentPage: Int,
            totalPages: Int,
            sorts: List<Sort>?,
            facets: List<Facet>?
        )

        fun onErrorLoadingProducts(error: ErrorResponse?)
    }

    interface GetProductCallback {
        fun onProductLoaded(product: ProductDetails?)
        fun onErrorLoadingProduct(error: ErrorResponse?)
    }

    companion object {
        const val UNAVAILABLE = "outOfStock"
        const val AVAILABLE = "inStock"
        const val LOWLABLE = "lowStock"
        const val MIN_SAFE_STOCK = 20L
        const val EMAIL = "email"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val STICKER_UNITE_CODE =  "018202"
        const val STICKER_12_UNITE_CODE =  "018203"
    }
}
