/*
 * Declares a coroutine Retrofit call that fetches the subcategories of one category code.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.product.Category

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * baseSiteId is encoded, so its slashes stay literal, while categoryCode is percent-escaped.
 */
interface CategoryApiInterface {
    // CATEGORY
    @Headers("Accept: application/json")
    @GET("{baseSiteId}/products/subcategories/{categoryCode}?fields=DEFAULT")
    suspend fun getCategories(
        @Path("baseSiteId", encoded = true) baseSiteId: String,
        @Path("categoryCode") categoryCode: String
    ): Response<Category>
}
