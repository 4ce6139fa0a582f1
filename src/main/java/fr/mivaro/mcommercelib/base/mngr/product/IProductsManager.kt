/*
 * Declares the product contract: a paged product search, a single-product lookup and a
 * back-in-stock alert. Each answers through its own callback interface, with either a result or an
 * ErrorResponse, not through a return value. The companion holds the map keys an alert must carry,
 * stock-status strings and sticker codes.
 */
package fr.mivaro.mcommercelib.base.mngr.product

import com.calvitro.mobile.lib.commerce.data.product.Product
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.mcommercelib.base.model.product.ProductModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

interface IProductsManager {

    companion object {
        // Stock alert user fields
        const val EMAIL = "email"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"

        // Stock
        const val MIN_SAFE_STOCK = 20L

        const val AVAILABLE = "inStock"
        const val LOWLABLE = "lowStock"
        const val UNAVAILABLE = "outOfStock"

        // Sticker code
        const val STICKER_UNITE_CODE = "018202"
        const val STICKER_12_UNITE_CODE = "018203"
    }

    // The Java screens call these without the time-out flag; ProductManager sends false.
    fun getProducts(query: MCMProductQuery, callback: GetProductsCallback)
    fun getProduct(productCode: String, callback: GetProductCallback)
    fun alertUser(code: String, map: Map<String, String>, callback: GetAlertCallback)

    /**
     * Lets the List parameters reach Java implementers without extends wildcards, so a Java
     * override matches the signature as written.
     */
    @JvmSuppressWildcards
    interface GetProductsCallback {
        // ProductManager fills this from one search page: its products, its pagination totals and
        // its sorts and facets.
        fun onProductsLoaded(products: List<Product>, totalResult: Long, currentPage: Int, totalPages: Int, sorts: List<Sort>, facets: List<Facet>)

        /**
         * @param error ErrorResponse
         */
        fun onErrorLoadingProducts(error: ErrorResponse)
    }

    /**
     * The product arrives already wrapped in a ProductModel, not as the raw service Product.
     */
    interface GetProductCallback {

        /**
         * @param product ProductModel
         */
        fun onProductLoaded(product: ProductModel)

        /**
         * @param error ErrorResponse
         */
        fun onErrorLoadingProduct(error: ErrorResponse)
    }

    /**
     * onSuccess carries no data because the service's alert result is Unit.
     */
    interface GetAlertCallback {
        fun onSuccess()

        /**
         * @param error ErrorResponse
         */
        fun onError(error: ErrorResponse)
    }
}
