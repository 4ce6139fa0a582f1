/*
 * Declares two Retrofit GETs on a base site's product catalogue: a paged search and a lookup by
 * code, both requesting JSON with the FULL field set. Each returns a Single of Response, so the
 * request runs on subscription and an HTTP error arrives as an unsuccessful Response.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.ProductSearchPage
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApiInterface {

    /**
     * fields=FULL is part of the relative URL, and Retrofit appends the percent-encoded parameters
     * after it, e.g. ?fields=FULL&query=x&currentPage=0&pageSize=20.
     */
    @GET("{baseSiteId}/products/search?fields=FULL")
    @Headers("Accept: application/json")
    fun getProducts(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                     @Query("query") query: String,
                     @Query("currentPage") currentPage: Int,
                     @Query("pageSize") pageSize: Int):
            Single<Response<ProductSearchPage>>

    /**
     * productCode is not marked encoded, so Retrofit percent-encodes it and a slash stays inside
     * one path segment.
     */
    @GET("{baseSiteId}/products/{productCode}?fields=FULL")
    @Headers("Accept: application/json")
    fun getProduct(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                    @Path("productCode") productCode: String):
            Single<Response<ProductDetails>>

}
