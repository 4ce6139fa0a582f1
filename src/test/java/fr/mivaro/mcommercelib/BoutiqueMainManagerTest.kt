/*
 * Exercises the shop library's product and cart managers against the commerce backend. Each test
 * first resets the backend and rebuilds the managers, then calls a manager with a callback object
 * and waits for the value the callback stores. cart() returns the loaded model, and add() returns
 * a short tag naming which callback fired: added with its quantity, out of stock, an error with
 * its type, or a token failure. The setup order matters: the server and backend reset come first,
 * then the config context and the library init, then the shop init that takes the config.
 */
package fr.mivaro.mcommercelib

import android.os.Looper
import backend.BackendServer
import backend.CommerceBackend
import com.calvitro.mobile.lib.commerce.data.product.Product
import com.calvitro.mobile.lib.commerce.data.product.QuickBuyResponseModel
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet
import com.google.gson.Gson
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Library
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The older shop library's managers, as BoutiqueMainManager.init builds them at the app's start,
 * against the commerce API stand-in: catalogue search, the guest cart and its vouchers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BoutiqueMainManagerTest {

    /**
     * A getter, so each use reads the singleton again.
     */
    private val shop get() = BoutiqueMainManager.getInstance()

    @Before
    fun setUp() {
        BackendServer.start()
        // Reset on every test, so carts from earlier tests don't carry over.
        CommerceBackend.reset()
        val app = RuntimeEnvironment.getApplication()
        LPConfigProvider.initContext(app)
        Mcv3Library.init(app, "", "")
        // Runs after the config provider has its context, since the config passed here comes from
        // it.
        shop.init(app, null, LPConfigProvider.get())
    }

    private fun cart(): CartModel {
        var cart: CartModel? = null
        shop.cartManager.getCart(object : ICartManager.GetCartCallback {
            override fun onCartLoaded(c: CartModel) { cart = c }
            override fun onErrorLoadingCart(error: ErrorResponse) = throw AssertionError(error.message)
            // A failed token refresh is also a failure here.
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        return awaitMain("cart") { cart }
    }

    private fun add(code: String, quantity: Int): String {
        var result: String? = null
        shop.cartManager.addProductToCart(code, quantity, object : ICartManager.AddProductToCartCallback {
            // The tag records quantityAdded as reported, so "added:2" means the manager reported
            // two units.
            override fun onProductAdded(productAdded: CartModification, quantityAdded: Int) { result = "added:$quantityAdded" }
            override fun onProductOutOfStock() { result = "outOfStock" }
            override fun onErrorAddingProduct(error: ErrorResponse) { result = "error:${error.type}" }
            override fun onRefreshTokenFailed(error: ErrorModel) { result = "token" }
        }, false)
        // The block gives null until one of the four callbacks has set the tag.
        return awaitMain("add $code") { result }
    }

    @Test
    fun catalogueSearchGivesProductsOfTheCategory() {
        // Sorts by relevance and limits the category facet to timbres. Every returned product must
        // then carry that category code.
        val query = MCMProductQuery().apply { sort = ":relevance"; filter = ":allCategories:timbres" }
        var products: List<Product>? = null
        shop.productsManager.getProducts(query, object : IProductsManager.GetProductsCallback {
            override fun onProductsLoaded(list: List<Product>, total: Long, page: Int, pages: Int, sorts: List<Sort>, facets: List<Facet>) { products = list }
            override fun onErrorLoadingProducts(error: ErrorResponse) = throw AssertionError(error.message)
        })
        val found = awaitMain("products") { products }
        assertTrue(found.isNotEmpty())
        assertTrue(found.all { p -> p.categories.any { it.code == "timbres" } })
    }

    @Test
    fun aQuickBuyAnswerCanBeWrittenToAnObjectStream() {
        val answer = Gson().fromJson("""{"title":"Timbres en ligne","subTitle":"","description":"","visible":true,"tuiles":[{"id":"MTEL_LV","price":"1,39",
            "visibleInHP":true,"mtelOptions":{"formatMtel":"LETTRE","fromIsoCode":"FR","toIsoCode":"FR","natureEnvoi":"LV","typeEnvoi":"LETTRE",
            "nombreTimbresParPlanches":1,"mtelVisuel":{"code":"MARIANNE","description":"Marianne","mediaUrl":"/medias/marianne.png"},
            "palier":{"code":"P20","label":"20 g","max":20,"min":0,"modulo":false,"name":"20 g","price":139}}}]}""", QuickBuyResponseModel::class.java)
        // writeObject walks every object reachable from the parsed answer, including tiles,
        // options, visual and level, and throws NotSerializableException if any is not
        // Serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(answer)
    }

    @Test
    fun guestCartHoldsWhatWasAdded() {
        // The guest cart starts empty after the reset.
        assertEquals(0, cart().totalItems)
        assertEquals("added:2", add("1000001", 2))
        assertEquals("added:1", add("1000005", 1))
        val cart = cart()
        // Two distinct products make totalItems 2, while the units add up: 2 + 1 = 3.
        assertEquals(2, cart.totalItems)
        assertEquals(3, cart.totalUnitCount)
    }

    @Test
    fun unknownOrSoldOutProductIsNotAdded() {
        // Loads the cart first, so a guest cart exists before the adds.
        cart()
        // Both an unknown code and product 1000004 must reach the error callback rather than
        // onProductOutOfStock or onProductAdded.
        assertTrue(add("NOPE", 1).startsWith("error"))
        assertTrue(add("1000004", 1).startsWith("error"))
        // Neither failed add may leave an entry.
        assertEquals(0, cart().totalItems)
    }
}
