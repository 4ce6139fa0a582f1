/*
 * Declares coroutine Retrofit calls that read catalog CMS components for a base site. They return
 * Response directly, so HTTP error statuses come back as values rather than exceptions.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.category.CategoryComponent
import fr.mivaro.lapostemobile.api.data.category.CategoryNavComponent

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit repeats the query key for each list element, so ["a","b"] becomes
 * componentIds=a&componentIds=b.
 */
interface CatalogApiInterface {
    // CATALOG
    @Headers("Accept: application/json")
    @GET("{baseSiteId}/cms/components")
    suspend fun getCatalog(
        @Path("baseSiteId", encoded = true) baseSiteId: String,
        @Query("componentIds") componentIds: List<String>
    ): Response<CategoryComponent>

    /**
     * fields=DEFAULT is fixed in the path, and only the component ID varies.
     */
    @Headers("Accept: application/json")
    @GET("{baseSiteId}/cms/components/{categoryNav}?fields=DEFAULT")
    suspend fun getCatalogComponent(
        @Path("baseSiteId", encoded = true) baseSiteId: String,
        @Path("categoryNav") categoryNav: String
    ): Response<CategoryNavComponent>
}
