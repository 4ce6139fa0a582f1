/*
 * Loads the shop catalog navigation component and its child components from the boutique backend,
 * returning an ApiResult through BaseRepo.getResponse. Each call can first set a timeout on the
 * network manager that all repositories share, and then sends baseSiteId with the request.
 */
package fr.mivaro.lapostemobile.api.remote.repository

import fr.mivaro.lapostemobile.api.data.category.CategoryComponent
import fr.mivaro.lapostemobile.api.data.category.CategoryNavComponent
import fr.mivaro.lapostemobile.api.remote.apiinterface.CatalogApiInterface
import fr.mivaro.lapostemobile.api.utils.ApiResult

class CatalogRepo : BaseRepo() {
    private val apiInterfaceService =
        apiNetworkManager.getRetrofitService(bffBoutiqueBaseUrl, CatalogApiInterface::class.java)
    /**
     * This component id is sent on every getCatalogComponent request.
     */
    val CATALOG_ID = "LpelPartAppsCategoryNavComponent"
    val GENERAL_ERROR_CODE = 499

    suspend fun getCatalogComponent(timeOut: Boolean): ApiResult<CategoryNavComponent> {
        if (timeOut)
            // This runs before the request and acts on the companion's shared ApiNetworkManager,
            // not on a copy kept by this repository.
            apiNetworkManager.setTimeOut()
        return getResponse(
            ClientRetrofitServiceType.Boutique,
            { apiInterfaceService.getCatalogComponent(baseSiteId, CATALOG_ID) },
            "GET CATALOG ERROR"
        )
    }

    suspend fun getCatalog(
        componentsIds: List<String>,
        timeOut: Boolean
    ): ApiResult<CategoryComponent> {
        if (timeOut)
            apiNetworkManager.setTimeOut()
        return getResponse(
            ClientRetrofitServiceType.Boutique,
            { apiInterfaceService.getCatalog(baseSiteId, componentsIds) },
            "GET CATALOG ERROR"
        )
    }
}
