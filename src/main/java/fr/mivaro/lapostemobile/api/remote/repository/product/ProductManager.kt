/*
 * Wraps ProductService so that product searches and single-product lookups are delivered through
 * the IProductsManager callbacks. Each request subscribes an observer that maps success to the
 * matching load callback and failure to an ErrorResponse. A TimeoutException gets a dedicated
 * instance; any other error gets one built from the exception message. The timeOut flag is passed
 * through to the service unchanged.
 */
package fr.mivaro.lapostemobile.api.remote.repository.product

import android.content.Context

import fr.mivaro.lapostemobile.api.R
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.ProductSearchPage
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.lapostemobile.api.remote.service.ProductService
import fr.mivaro.lapostemobile.api.utils.createErrorResponseFromJson

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class ProductManager(urlRootPath: String) : IProductsManager {

	/**
	 * Each instance creates its own ProductService rooted at urlRootPath.
	 */
	private val productService: ProductService = ProductService(urlRootPath)

	companion object {

		// Builds a query whose filter comes from a string resource, leaving the other query fields
		// at their MCMProductQuery defaults.
		fun getQueryForProductsAllCategories(context: Context): MCMProductQuery {
			val query = MCMProductQuery()
			query.filter = context.getString(R.string.query_product_category_mobile)
			return query
		}
	}

	fun getProducts(
		query: MCMProductQuery,
		callback: IProductsManager.GetProductsCallback,
		timeOut: Boolean = false
	) {
		// Sort and filter are joined with no separator, so any separator must already be in one of
		// the two strings.
		productService.getProducts(
			query.sort + query.filter, query.currentPage, query.pageSize,
			object : SingleObserver<ProductSearchPage> {
				override fun onSuccess(productSearchPage: ProductSearchPage) {
					// Pagination and its currentPage are dereferenced as required. The count
					// passed is the search's total over all pages, 0 when the server leaves it out.
					callback.onProductsLoaded(
						productSearchPage.products,
						productSearchPage.pagination!!.totalResults ?: 0,
						productSearchPage.pagination!!.currentPage!!,
						productSearchPage.pagination!!.totalPages,
						productSearchPage.sorts,
						productSearchPage.facets
					)
				}

				override fun onError(e: Throwable) {
					// Timeouts get a dedicated ErrorResponse instead of one built from the
					// exception message.
					if (e is TimeoutException) {
						callback.onErrorLoadingProducts(ErrorResponse.newInstanceTimeOutException())
					} else {
						callback.onErrorLoadingProducts(createErrorResponseFromJson(e.message!!))
					}
				}

				override fun onSubscribe(d: Disposable) {}
			},
			timeOut
		)
	}

	/**
	 * Mirrors getProducts for a single product code, with the same error mapping and the same
	 * timeOut pass-through.
	 */
	fun getProduct(productCode: String, callback: IProductsManager.GetProductCallback, timeOut: Boolean = false) {
		productService.getProduct(productCode,
			object : SingleObserver<ProductDetails> {
				override fun onSuccess(product: ProductDetails) {
					callback.onProductLoaded(product)
				}

				override fun onError(e: Throwable) {
					if (e is TimeoutException) {
						callback.onErrorLoadingProduct(ErrorResponse.newInstanceTimeOutException())
					} else {
						callback.onErrorLoadingProduct(createErrorResponseFromJson(e.message!!))
					}
				}

				override fun onSubscribe(d: Disposable) {}
			},
			timeOut
		)
	}
}
