/*
 * Fetches shop categories from the boutique backend through one Retrofit service shared by all
 * instances. getCategories is a suspend call that goes through BaseRepo's getResponse and swaps
 * any non-success result for handleException's. getSubCategories instead launches its own IO
 * coroutine, requests every code in parallel and reports to a callback, collecting results in the
 * childreen field, which is never cleared.
 */
package fr.mivaro.lapostemobile.api.remote.repository.category

import android.util.Log
import fr.mivaro.lapostemobile.api.data.product.Category
import fr.mivaro.lapostemobile.api.remote.apiinterface.CategoryApiInterface
import fr.mivaro.lapostemobile.api.remote.repository.BaseRepo
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.api.utils.Status
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class CategoryRepo : BaseRepo() {

    companion object {
        private const val DEFAULT_ERROR_MESSAGE: String = "LpelPartAppsCategoryNavComponent"

        /**
         * Built once, when the companion initializes, from bffBoutiqueBaseUrl.
         */
        private val apiInterfaceService = apiNetworkManager.getRetrofitService(
            bffBoutiqueBaseUrl,
            CategoryApiInterface::class.java
        )
    }

    /**
     * Keyed by parent category code; a refetched code replaces its entry, and the callback
     * receives this same map.
     */
    var childreen: HashMap<String, ArrayList<Category>> = HashMap()

    suspend fun getCategories(
        timeOut: Boolean,
        categoryCode: String?
    ): ApiResult<Category> {

        if (timeOut)
            apiNetworkManager.setTimeOut()
        val response = getResponse(
            ClientRetrofitServiceType.Boutique,
            {
                apiInterfaceService.getCategories(baseSiteId, categoryCode)
            },
            DEFAULT_ERROR_MESSAGE
        )

        // A success is returned as is; any other status becomes handleException's result.
        return if (response.status != Status.SUCCESS)
            handleException(response.error, DEFAULT_ERROR_MESSAGE)
        else
            response

    }

    fun getSubCategories(
        categoriesCode: List<String>,
        getSubCategoryCallback: ICategoryManager.GetSubCategoryCallback
    ) {

        // Failures inside the coroutine, such as a network error from any request, go to onError
        // instead of onComplete.
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.localizedMessage?.let { Log.e("Exception", it) }
            getSubCategoryCallback.onError(exception)
        }

        try {
            CoroutineScope(Dispatchers.IO + handler).launch {
                val deferreds: MutableList<Pair<String, Deferred<Response<Category>>>> =
                    mutableListOf()
                for (categoryCode in categoriesCode) {
                    // Each request starts at once as a child coroutine, so all codes are fetched
                    // concurrently before any is awaited.
                    val deferred = async {
                        apiInterfaceService.getCategories(baseSiteId, categoryCode)
                    }
                    deferreds.add(Pair(categoryCode, deferred))
                }

                val responses: MutableList<Pair<String, Response<Category>>> = mutableListOf()
                // Awaiting in list order keeps each response paired with its code.
                for (pair in deferreds) {
                    responses.add(Pair(pair.first, pair.second.await()))
                }

                responses.filter { it.second.isSuccessful }.let { successfulResponses ->
                    Log.d("*****************", "*****************")
                    for (response in responses) {
                        val categories: MutableList<Category>? = response.second.body()?.subCategories
                        // A null body or null subCategories leaves any earlier entry for that code
                        // untouched.
                        if (categories != null) {
                            val categoriesList: MutableList<Category> = mutableListOf()
                            for (category in categories) {
                                val categoryFetched =
                                    Category(category.code, category.name, category.url)
                                categoriesList.add(categoryFetched)
                                Log.d("PAIR", "category= " + response.first + " <==> subCategory= " + category)
                            }
                            childreen[response.first] = categories as ArrayList<Category>
                        }
                    }
                    Log.d("*****************", "*****************")
                    for (children in childreen) Log.d("CHILD", "category= " + children.key + " <==> subCategory= " + children.value)
                    Log.d("*****************", "*****************")

                    // failedItems holds the codes with a non-2xx status, e.g. codes A and B where
                    // B returns 404 give [B].
                    getSubCategoryCallback.onComplete(
                        childreen,
                        responses.filter { !it.second.isSuccessful }.map { it.first })
                }
            }
        } catch (ex: Exception) {
            // Reached only by errors thrown while starting the coroutine; errors inside it go to
            // the handler.
            ex.localizedMessage?.let { Log.e("Exception", it) }
            getSubCategoryCallback.onError(ex)
        }

    }
}
