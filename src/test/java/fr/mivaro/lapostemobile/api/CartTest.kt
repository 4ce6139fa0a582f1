/*
 * Checks the shop cart by driving CartRepo's callback API and then reading the cart back after
 * each change. Each helper (cart, add, voucher) passes an anonymous callback that writes one local
 * variable. It then hands awaitMain a lambda that stays null until that callback has run, so the
 * helper returns only the callback's answer. Callbacks for outcomes a test does not expect throw
 * AssertionError instead of setting a value. setUp calls startShop before every test, and the
 * vouchers test also sets an email and token on UserInformation first.
 */
package fr.mivaro.lapostemobile.api

import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cart through CartRepo and CartManager against the commerce API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartTest {

    @Before
    fun setUp() = startShop()

    /**
     * Created on first use inside a test method, so the repository is only built after setUp has
     * called startShop for that test.
     */
    private val repo by lazy { CartRepo() }

    private fun cart(): CartModel {
        var cart: CartModel? = null
        // The result is captured in the local var, which stays null until onCartLoaded runs;
        // loading errors and token failures throw instead.
        repo.loadCart(object : ICartManager.GetCartCallback {
            override fun onCartLoaded(c: CartModel) { cart = c }
            override fun onErrorLoadingCart(error: ErrorResponse?) = throw AssertionError(error?.message)
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        // awaitMain gets a name and a lambda reading the var; the cart it returns is the one
        // onCartLoaded delivered.
        return awaitMain("cart") { cart }
    }

    /** "added:n", "outOfStock" or "error". */
    private fun add(code: String, quantity: Int): String {
        var result: String? = null
        // Each of the four callbacks maps to one short string so tests compare a single value;
        // "added:n" carries the quantity the callback reports, and a token failure gives "token".
        repo.addProductCart(code, quantity, object : ICartManager.AddProductToCartCallback {
            override fun onProductAdded(productAdded: CartModification, quantityAdded: Int) { result = "added:$quantityAdded" }
            override fun onProductOutOfStock() { result = "outOfStock" }
            override fun onErrorAddingProduct(error: ErrorResponse?) { result = "error" }
            override fun onRefreshTokenFailed(error: ErrorModel) { result = "token" }
        })
        return awaitMain("add") { result }
    }

    @Test
    fun guestCartHoldsWhatWasAdded() {
        assertEquals(0, cart().totalItems)
        assertEquals("added:3", add("1000001", 3))
        assertEquals("added:1", add("1000003", 1))
        val cart = cart()
        assertEquals(2, cart.totalItems)
        assertEquals(4, cart.totalUnitCount)
        // Two entries (totalItems 2) hold 3 + 1 = 4 units; the subtotal is 3 × 1.29 + 7.20 = 3.87
        // + 7.20 = 11.07, checked within 0.001.
        assertEquals(3 * 1.29 + 7.20, cart.subTotalValue, 0.001)
        // The loaded cart's guid must equal the cart id held by UserInformation.
        assertEquals(UserInformation.cartId, cart.guid)
    }

    @Test
    fun stockAndUnknownProductsAreRefused() {
        assertEquals("outOfStock", add("1000004", 1))
        assertEquals("error", add("0000000", 1))
        // Neither refused add leaves an entry behind, so the cart still has zero items.
        assertEquals(0, cart().totalItems)
    }

    @Test
    fun quantityChangeAndDelete() {
        add("1000001", 2)
        add("1000005", 1)
        // Entries are picked by product code, so the test does not depend on the order of entries.
        val first = cart().entries.ordersEntries.first { it.product?.code == "1000001" }
        var updated: CartModification? = null
        // The loaded entry is changed in place to quantity 5 before it is sent; the quantity in
        // the answer is a Long, hence 5L below.
        repo.updateProductQuantity(first.apply { quantity = 5 }, object : ICartManager.UpdateProductCallback {
            override fun onProductUpdated(data: CartModification) { updated = data }
            override fun onErrorUpdatingProduct(message: ErrorResponse?) = throw AssertionError(message?.message)
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        assertEquals(5L, awaitMain("update") { updated }.quantity)
        var deleted = false
        repo.deleteProductCart(cart().entries.ordersEntries.first { it.product?.code == "1000005" }, object : ICartManager.DeleteProductCallback {
            override fun onProductDeleted(entry: fr.mivaro.lapostemobile.api.data.order.OrdersEntryModel.OrderEntryModel) { deleted = true }
            override fun onErrorDeletingProduct(message: ErrorResponse?) = throw AssertionError(message?.message)
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        // takeIf turns false into null, so the lambda yields nothing until onProductDeleted has
        // set the flag.
        awaitMain("delete") { deleted.takeIf { it } }
        val cart = cart()
        // Only the 1000001 entry remains, with its updated 5 units: 1 item and 5 units.
        assertEquals(1, cart.totalItems)
        assertEquals(5, cart.totalUnitCount)
    }

    private fun voucher(code: String): String {
        var result: String? = null
        repo.applyVoucher(code, object : ICartManager.ApplyVoucherForCartCallback {
            override fun onVoucherSuccessfullyApplied(voucher: String) { result = "applied" }
            override fun onErrorApplyingVoucher(error: ErrorResponse?) { result = "error" }
            override fun onWrongVoucher(voucher: String) { result = "wrong" }
            override fun onRefreshTokenFailed(error: ErrorModel) { result = "token" }
        })
        return awaitMain("voucher") { result }
    }

    @Test
    fun signedInUserAppliesAndRemovesVouchers() {
        UserInformation.init("marie@example.fr", "token-marie")
        assertEquals(0, cart().totalItems)
        add("1000003", 3)
        // An unknown code comes back through onWrongVoucher, not through the error callback.
        assertEquals("wrong", voucher("NOPE"))
        assertEquals("applied", voucher("bienvenue5"))
        // The code was sent in lowercase, yet the cart lists its main voucher in uppercase.
        assertEquals("BIENVENUE5", cart().appliedVouchers.mainVoucher()!!.voucherCode)
        // Three units at 7.20 make 21.60; minus the voucher's 5, the total is 16.60.
        assertEquals(3 * 7.20 - 5, cart().totalPriceValue, 0.001)
        var removed: String? = null
        repo.deleteVoucher("BIENVENUE5", object : ICartManager.DeleteVoucherForCartCallback {
            override fun onVoucherDeleted(voucher: String) { removed = voucher }
            override fun onErrorDeletingVoucher(error: ErrorResponse?) = throw AssertionError()
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        awaitMain("remove") { removed }
        // Once the removal callback has fired, the reloaded cart shows no applied vouchers.
        assertTrue(cart().appliedVouchers.isEmpty)
    }
}
