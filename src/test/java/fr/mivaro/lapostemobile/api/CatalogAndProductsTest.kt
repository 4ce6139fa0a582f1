/*
 * Checks how the catalogue and product repositories read categories, product searches and product
 * details, with startShop run before each test. The category lookups run inside runBlocking and
 * return a result carrying a status and data. Searches and detail loads report through callbacks
 * instead. Their holder classes set a done flag in both the success and the error callback, and
 * awaitMain is given a lambda that stays null until that flag is true. One test builds
 * ProductService directly on an OkHttpClient that delays every request, to check how and on which
 * thread a timed search fails.
 */
package fr.mivaro.lapostemobile.api

import android.os.Looper
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.Facet
import fr.mivaro.lapostemobile.api.data.search.facetdata.ProductSearchPage
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.lapostemobile.api.remote.HttpClientManager
import fr.mivaro.lapostemobile.api.remote.repository.BaseRepo
import fr.mivaro.lapostemobile.api.remote.repository.CatalogRepo
import fr.mivaro.lapostemobile.api.remote.repository.ProductRepo
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.api.remote.service.ProductService
import fr.mivaro.lapostemobile.api.utils.Status
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shop's catalogue as the repositories read it from the commerce API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogAndProductsTest {

    @Before
    fun setUp() = startShop()

    @Test
    fun categoryTreeComesFromTheNavigationComponent() = runBlocking {
        val repo = CatalogRepo()
        val nav = repo.getCatalogComponent(false)
        assertEquals(Status.SUCCESS, nav.status)
        // Item ids are gathered from every child node's entries, keeping their order, and then fed
        // to getCatalog.
        val ids = nav.data!!.navigationNode.children.flatMap { it.entries }.map { it.itemId }
        assertEquals(listOf("cat-timbres", "cat-collection", "cat-emballages", "cat-timbre-digital"), ids)
        val categories = repo.getCatalog(ids, false)
        // The names must come back in the same order as the four ids passed in.
        assertEquals(listOf("Timbres", "Beaux timbres de collection", "Emballages et enveloppes", "Timbre digital"),
            categories.data!!.component.map { it.linkName })
    }

    /**
     * Keeps whatever the search callback delivered; total is the product count the server reports,
     * not the size of the list.
     */
    private class Products : IProductsManager.GetProductsCallback {
        var products: List<ProductDetails>? = null
        var facets: List<Facet>? = null
        var total = 0L
        var error: ErrorResponse? = null
        var done = false
        override fun onProductsLoaded(products: List<ProductDetails>?, totalProducts: Long, currentPage: Int,
                                      totalPages: Int, sorts: List<Sort>?, facets: List<Facet>?) {
            // done is set in both callbacks so a waiting search ends on success and on error
            // alike.
            this.products = products; this.facets = facets; total = totalProducts; done = true
        }
        override fun onErrorLoadingProducts(error: ErrorResponse?) { this.error = error; done = true }
    }

    private fun search(sort: String, filter: String, pageSize: Int = 20): Products {
        // The sort and filter strings are set on the query as given, for example ":price-desc" and
        // ":allCategories:timbres".
        val query = MCMProductQuery().apply { this.sort = sort; this.filter = filter; this.pageSize = pageSize }
        val result = Products()
        ProductRepo().loadProducts(query, result)
        // takeIf yields null until done is true, so search returns only once a callback has run.
        return awaitMain("search") { result.takeIf { it.done } }
    }

    @Test
    fun productListOfACategoryIsSortedAndFiltered() {
        val byPrice = search(":price-desc", ":allCategories:timbres")
        // Sorted by descending price, the three stamps come back as 1000003, 1000002, 1000001.
        assertEquals(listOf("1000003", "1000002", "1000001"), byPrice.products!!.map { it.code })
        // The "theme" facet counts 2 Marianne and 1 Nature, which together cover the 3 products.
        val themes = byPrice.facets!!.first { it.code == "theme" }.values!!.associate { it.code to it.count }
        assertEquals(mapOf("Marianne" to 2L, "Nature" to 1L), themes)
        // Adding ":theme:Nature" to the filter narrows the list to the single Nature product.
        val filtered = search(":price-desc", ":allCategories:timbres:theme:Nature")
        assertEquals(listOf("1000003"), filtered.products!!.map { it.code })
    }

    @Test
    fun aSearchOverSeveralPagesReportsTheTotalOfAllPages() {
        val firstPage = search(":relevance", ":allCategories:timbres", pageSize = 2)
        assertEquals(2, firstPage.products!!.size)
        // With a page size of 2, one page holds 2 products, while the reported total of 3 counts
        // every page.
        assertEquals(3L, firstPage.total)
    }

    @Test
    fun aSearchTheServerAnswersTooLateFailsOnTheMainThread() {
        // The server's answer comes after the five seconds a timed search waits
        val slow = HttpClientManager(OkHttpClient.Builder().addInterceptor { Thread.sleep(8_000); it.proceed(it.request()) }.build())
        // Stays null on success, so the await only ends once onError has run.
        var onMain: Boolean? = null
        ProductService(BaseRepo.baseSiteId, httpClientManager = slow).getProducts(":relevance:allCategories:timbres", 0, 20,
            object : SingleObserver<ProductSearchPage> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: ProductSearchPage) {}
                // True only when the error is a TimeoutException and it is delivered on the main
                // looper's thread; any other error gives false.
                override fun onError(e: Throwable) { onMain = e is TimeoutException && Looper.getMainLooper().isCurrentThread }
            }, true)
        assertEquals(true, awaitMain("timeout") { onMain })
    }

    @Test
    fun productDetailAndUnknownProduct() {
        // Like Products, it sets done on either callback, so the await ends whether the product
        // loads or fails.
        class Detail : IProductsManager.GetProductCallback {
            var product: ProductDetails? = null
            var error: ErrorResponse? = null
            var done = false
            override fun onProductLoaded(product: ProductDetails?) { this.product = product; done = true }
            override fun onErrorLoadingProduct(error: ErrorResponse?) { this.error = error; done = true }
        }
        val known = Detail()
        ProductRepo().loadProductDetails("1000004", known)
        awaitMain("detail") { known.takeIf { it.done } }
        // 1000004 is the product the cart test finds refused as out of stock; its details report
        // the same status.
        assertEquals("outOfStock", known.product!!.stock.stockLevelStatus)
        assertEquals("Patrimoine", known.product!!.theme)
        val unknown = Detail()
        ProductRepo().loadProductDetails("9999999", unknown)
        awaitMain("unknown") { unknown.takeIf { it.done } }
        // An unknown code goes to onErrorLoadingProduct, and the error is flagged as product not
        // found.
        assertTrue(unknown.error!!.isProductNotFound)
    }
}
