/*
 * Runs catalog and product data from the local backend through CategoryMapper and ProductsMapper,
 * and checks the ids, names, picture addresses, badges and price text that the shop screens get.
 */
package fr.mivaro.lapostemobile.api

import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.Facet
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.lapostemobile.api.remote.repository.CatalogRepo
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CategoryMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.ProductsMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.TypeCellProduct
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the shop screens show: categories with their pictures, product cards with their stock badges. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopMappingTest {

    @Before
    fun setUp() = startShop()

    @Test
    fun categoriesCarryTheirPictureAddress() = runBlocking {
        val repo = CatalogRepo()
        val categories = CategoryMapper.mapCatalogToCategoryModel(repo.getCatalog(listOf("cat-collection", "cat-td"), false).data)
        // Two ids are requested, but only cat-collection comes out of the mapper.
        assertEquals(listOf("cat-collection"), categories.map { it.id })
        assertEquals("Beaux timbres de collection", categories[0].name)
        // The picto is the full media address on the local backend, not a relative path.
        assertEquals("http://127.0.0.1:8080/medias/picto-collection.png", categories[0].picto)
    }

    @Test
    fun productCardsShowStockAndNewBadges() {
        var loaded: List<ProductDetails>? = null
        // Collection products, sorted by ascending price. ShopRepository answers through the
        // callback, which stores the list for awaitMain.
        ShopRepository().loadProducts(MCMProductQuery().apply { sort = ":price-asc"; filter = ":allCategories:collection" },
            object : IProductsManager.GetProductsCallback {
                override fun onProductsLoaded(products: List<ProductDetails>?, totalProducts: Long, currentPage: Int,
                                              totalPages: Int, sorts: List<Sort>?, facets: List<Facet>?) { loaded = products }
                override fun onErrorLoadingProducts(error: ErrorResponse?) = throw AssertionError(error?.message)
            })
        val cards = ProductsMapper.map(awaitMain("products") { loaded })
        // The cheaper product gets the Nouveau badge and the other the OutOfOrder badge, in price
        // order.
        assertEquals(listOf("1000003" to TypeCellProduct.Nouveau, "1000004" to TypeCellProduct.OutOfOrder),
            cards.map { it.id to it.typeCellProduct })
        // The price text uses a decimal comma and a trailing euro sign.
        assertEquals("7,20 €", cards[0].price)
    }
}
