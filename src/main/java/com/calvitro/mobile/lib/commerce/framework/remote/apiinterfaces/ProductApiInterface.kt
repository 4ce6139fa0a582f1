/*
 * Declares the Retrofit endpoints for searching products, loading one product with FULL fields,
 * and registering a stock alert for a product. Each uses a caller-supplied URL root, and none
 * sends an Authorization header.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces

import com.calvitro.mobile.lib.commerce.data.product.Product
import com.calvitro.mobile.lib.commerce.data.search.facetdata.ProductSearchPage

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApiInterface {

	/**
	 * The query argument is escaped by Retrofit and appended after the fixed fields=FULL, and both
	 * paging values are always sent.
	 */
	@GET("{urlPathRoot}/products/search?fields=FULL")
	@Headers("Accept:application/json")
	fun getProducts(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String, @Query("query") query: String, @Query("currentPage") currentPage: Int, @Query("pageSize") pageSize: Int): Single<Response<ProductSearchPage>>

	@GET("{urlPathRoot}/products/{productCode}?fields=FULL")
	@Headers("Accept:application/json")
	fun getProduct(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String, @Path("productCode") productCode: String): Single<Response<Product>>

	/**
	 * A PUT without a body, so Retrofit sends an empty one. email is always sent, while a null
	 * firstName or lastName is left out.
	 */
	@PUT("{urlPathRoot}/products/{productCode}/alerts/stock")
	@Headers("Accept:application/json")
	fun  alertUserThereIsStock(
			@Path(value = "urlPathRoot", encoded = true) endPoint: String,
			@Path("productCode") productCode: String, @Query("email") email: String,
			@Query("firstName") firstName: String?, @Query("lastName") lastName: String?): Completable


}
