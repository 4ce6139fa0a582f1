/*
 * Implements IProductsManager on top of ProductService, with RxJava SingleObservers. Each method
 * hands the service its arguments, an observer and a time-out flag. The observer turns success
 * into the matching callback method and failure into an ErrorResponse. Errors map the same way in
 * all three methods: a TimeoutException becomes the ready-made time-out ErrorResponse, and any
 * other throwable's message goes to createErrorResponseFromJson.
 */
package fr.mivaro.mcommercelib.base.mngr.product

import android.content.Context
import com.calvitro.mobile.lib.commerce.data.UserInformation
import com.calvitro.mobile.lib.commerce.data.product.Product
import com.calvitro.mobile.lib.commerce.data.search.facetdata.ProductSearchPage
import com.calvitro.mobile.lib.commerce.framework.remote.service.ProductService
import fr.mivaro.mcommercelib.R
import fr.mivaro.mcommercelib.base.LPAbstractManager
import fr.mivaro.mcommercelib.base.model.product.ProductModel
import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeoutException

class ProductManager(backendUrl: String, urlRootPath: String, var userInformation: UserInformation)
    : LPAbstractManager(), IProductsManager {

    /**
     * One service per manager, built from the constructor's backend URL and root path. Every
     * request in this class goes through it.
     */
    private val productService: ProductService = ProductService(backendUrl, urlRootPath)

    companion object {
        @JvmStatic
        fun getQueryForProductsAllCategories(context: Context): MCMProductQuery {
            return MCMProductQuery().apply {
                filter = context.getString(R.string.query_product_category_mobile)
            }
        }
    }

    /**
     * Explicit overrides are needed here. The four-parameter methods below have a different
     * signature, so their default argument does not make them implement the interface members.
     */
    override fun getProducts(query: MCMProductQuery, callback: IProductsManager.GetProductsCallback) = getProducts(query, callback, false)
    override fun getProduct(productCode: String, callback: IProductsManager.GetProductCallback) = getProduct(productCode, callback, false)
    override fun alertUser(code: String, map: Map<String, String>, callback: IProductsManager.GetAlertCallback) = alertUser(code, map, callback, false)

    fun getProducts(query: MCMProductQuery, callback: IProductsManager.GetProductsCallback, timeOut: Boolean = false) {
        // Sort and filter are joined with + into the service's single first argument. The sort
        // comes first and the filter follows with no separator added here.
        productService.getProducts(query.sort + query.filter, query.currentPage, query.pageSize,
                object: SingleObserver<ProductSearchPage> {
                    override fun onSuccess(productSearchPage: ProductSearchPage) {
                        // totalResults and currentPage must be present, since the !! on them
                        // throws inside onSuccess instead of reaching the callback.
                        callback.onProductsLoaded(productSearchPage.products, productSearchPage.pagination.totalResults!!, productSearchPage.pagination.currentPage!!, productSearchPage.pagination.totalPages,productSearchPage.sorts,productSearchPage.facets)
                    }

                    override fun onError(e: Throwable) {
                        // The time-out case is tested first because a TimeoutException is not
                        // expected to carry a JSON body.
                        if(e is TimeoutException) {
                            callback.onErrorLoadingProducts(ErrorResponse.newInstanceTimeOutException())
                        } else {
                            // A throwable with a null message throws on !! here, and the callback
                            // is not called.
                            callback.onErrorLoadingProducts(createErrorResponseFromJson(e.message!!))
                        }
                    }

                    // The Disposable is not kept, so this class holds no per-request state.
                    override fun onSubscribe(d: Disposable) {

                    }
                }, timeOut)
    }

    fun getProduct(productCode: String, callback: IProductsManager.GetProductCallback, timeOut: Boolean = false) {
        productService.getProduct(productCode,
                object: SingleObserver<Product> {
                    override fun onSuccess(product: Product) {
                        // Each loaded Product is wrapped here, which is why GetProductCallback
                        // only ever sees ProductModel.
                        callback.onProductLoaded(ProductModel(product))
                    }

                    override fun onError(e: Throwable) {
                        if(e is TimeoutException) {
                            callback.onErrorLoadingProduct(ErrorResponse.newInstanceTimeOutException())
                        } else {
                            callback.onErrorLoadingProduct(createErrorResponseFromJson(e.message!!))
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                }, timeOut)
    }

    // Asks the backend to notify the user when the product is back in stock
    fun alertUser(code: String, map: Map<String, String>, callback: IProductsManager.GetAlertCallback, timeOut: Boolean = false) {
        // Only null is rejected, so empty strings pass. A failure throws IllegalArgumentException
        // before any request, with all three values in the message, for example "x@y | first |
        // null" when the last name is missing.
        require(map[IProductsManager.EMAIL] != null && map[IProductsManager.FIRST_NAME] != null && map[IProductsManager.LAST_NAME] != null) {
            "Email, name and lastName must not be null: ${map[IProductsManager.EMAIL]} | ${map[IProductsManager.FIRST_NAME]} | ${map[IProductsManager.LAST_NAME]}"
        }
        // The three !! repeat the keys just checked by require, so they hold as long as the map is
        // not changed in between.
        productService.alertUserThereIsStock(
                code,
                map[IProductsManager.EMAIL]!!,
                map[IProductsManager.FIRST_NAME]!!,
                map[IProductsManager.LAST_NAME]!!, object : SingleObserver<Unit> {
            // The Unit value is dropped; success alone is reported.
            override fun onSuccess(unit: Unit) {
                callback.onSuccess()
            }

            // This follows the same time-out versus JSON-message mapping as the two loading
            // methods.
            override fun onError(e: Throwable) {
                if(e is TimeoutException) {
                    callback.onError(ErrorResponse.newInstanceTimeOutException())
                } else {
                    callback.onError(createErrorResponseFromJson(e.message!!))
                }
            }

            override fun onSubscribe(d: Disposable) {
            }
        }, timeOut)

    }

}
