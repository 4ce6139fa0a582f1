/*
 * Runs the checkout against the local backend through CartRepo's callback API, under Robolectric.
 * Each helper starts one repo call, stores what the success callback delivers in a local variable,
 * and polls awaitMain until that variable is set. Error callbacks throw AssertionError, so a
 * refused step fails the test. Steps must run in order: fillCart first, then the address and
 * delivery mode, or authorize and then placeOrder with the transaction id it returned.
 * CommerceBackend.setPaid changes the backend's payment state for all later calls in the same
 * test.
 */
package fr.mivaro.lapostemobile.api

import backend.CommerceBackend
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.ConfirmationOrderState
import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.ConfirmationRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Checkout through CartRepo: address, delivery mode, payment authorisation and order placement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckoutTest {

    /**
     * startShop ends by signing out through UserInformation.reset, so the sign-in must come after
     * it. In the other order every test would run signed out.
     */
    @Before
    fun setUp() {
        startShop()
        UserInformation.init("paul@example.fr", "token-paul")
    }

    /**
     * Built on first use inside a test, which is after setUp has signed in. JUnit creates a new
     * test object per test method, so no cart repo is shared between tests.
     */
    private val repo by lazy { CartRepo() }

    /**
     * Loads the cart, then adds two units of product 1000001. The add is sent only after the load
     * has answered, and the method returns once the add is confirmed.
     */
    private fun fillCart() {
        var loaded: CartModel? = null
        repo.loadCart(object : ICartManager.GetCartCallback {
            override fun onCartLoaded(cart: CartModel) { loaded = cart }
            // A backend error throws from the callback while awaitMain idles the main looper, so
            // the test fails at once instead of waiting out the 10 s timeout.
            override fun onErrorLoadingCart(error: ErrorResponse?) = throw AssertionError(error?.message)
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        awaitMain("cart") { loaded }
        var added = false
        repo.addProductCart("1000001", 2, object : ICartManager.AddProductToCartCallback {
            override fun onProductAdded(productAdded: CartModification, quantityAdded: Int) { added = true }
            override fun onProductOutOfStock() = throw AssertionError()
            override fun onErrorAddingProduct(error: ErrorResponse?) = throw AssertionError()
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        // added is a Boolean and never null, so takeIf turns false into null and awaitMain keeps
        // waiting until the callback has set it to true.
        awaitMain("add") { added.takeIf { it } }
    }

    /**
     * Returns the delivery mode groups the backend offers for the current cart, which must already
     * hold products.
     */
    private fun deliveryModes(): List<DeliveryModesList.DeliveryModeGroup> {
        var groups: List<DeliveryModesList.DeliveryModeGroup>? = null
        repo.getSupportedDeliveryModes(object : ICartManager.GetDeliveryModesCallback {
            override fun onGetDeliveryModes(deliveryModes: List<DeliveryModesList.DeliveryModeGroup>) { groups = deliveryModes }
            override fun onErrorGettingDeliveryModes(error: ErrorResponse?) = throw AssertionError()
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        return awaitMain("modes") { groups }
    }

    /**
     * Starts a card payment authorisation (every PaymentMode field except the mode is null) and
     * returns its transaction id, which placeOrder needs.
     */
    private fun authorize(): String {
        var result: PaymentAuthorizationResult? = null
        repo.initializeAuthorization(object : ICartManager.InitializeAuthorizationCallback {
            override fun onAuthorizationInitialized(paymentAuthorizationResult: PaymentAuthorizationResult) { result = paymentAuthorizationResult }
            override fun onInitializeAuthorizationError(error: ErrorResponse?) = throw AssertionError()
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        }, PaymentMode(CartRepo.CREDIT_CARD, null, null, null, null))
        return awaitMain("authorize") { result }.transactionId
    }

    /** The placed order, or null when the order was refused. */
    private fun placeOrder(transactionId: String): Order? {
        // null here means "no answer yet". A refusal stores (null, true), which is non-null, so
        // awaitMain returns and first yields null for the refused order.
        var result: Pair<Order?, Boolean>? = null
        repo.placeOrder(transactionId, object : ICartManager.PlaceOrderCallback {
            override fun onErrorPlacingOrder(error: ErrorResponse) { result = null to true }
            override fun onOrderSuccessfullyPlaced(order: Order) { result = order to true }
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        return awaitMain("order") { result }.first
    }

    @Test
    fun deliveryAddressAndModeGoOnTheCart() {
        fillCart()
        var assigned: Address? = null
        repo.assignBillingAddressToCart(Address().apply { firstName = "Paul"; lastName = "Martin"; town = "Lyon"; postalCode = "69001" },
            object : ICartManager.AssignAddressToCartCallback {
                override fun onAddressAssigned(address: Address) { assigned = address }
                override fun onErrorAssigningAddress(error: ErrorResponse?) = throw AssertionError()
                override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
            })
        // The address handed back by the callback must carry the type "payment", even though the
        // request sent none.
        assertEquals("payment", awaitMain("address") { assigned }.type)
        // single() fails unless the backend offers exactly one group.
        val modes = deliveryModes().single().deliveryModes
        assertEquals(listOf("standard", "colissimo-a-domicile"), modes.map { it.code })
        // The first mode costs 1.96, checked with a tolerance of 0.001 because the value is a
        // Double.
        assertEquals(1.96, modes[0].deliveryCost.value, 0.001)
        var mode: String? = null
        repo.setDeliveryMode("colissimo-a-domicile", object : ICartManager.AssignDeliveryModeCallback {
            override fun onDeliveryModeAssigned(deliveryModeId: String) { mode = deliveryModeId }
            // On an error the result is set to a non-null marker, so the wait ends and the
            // assertion below reports the mismatch instead of timing out.
            override fun onErrorAssigningDeliveryMode(error: ErrorResponse?) { mode = "error" }
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        assertEquals("colissimo-a-domicile", awaitMain("mode") { mode })
    }

    @Test
    fun unpaidCardPaymentPlacesNoOrderAndPaidOneDoes() = runBlocking {
        fillCart()
        val transaction = authorize()
        // The backend is not yet marked as paid, so the order is refused and placeOrder returns
        // null.
        assertEquals(null, placeOrder(transaction))
        // Once the backend is marked as paid, the same transaction id from before is accepted.
        CommerceBackend.setPaid(true)
        val order = placeOrder(transaction)!!
        // The quantity of 2 comes from fillCart's add.
        assertEquals(2L, order.entries!!.single().quantity)
        val state = ConfirmationRepo().getConfirmationOrderState(order.code!!, "digital-stamp")
        assertEquals(Status.SUCCESS, state.status)
        assertEquals(ConfirmationOrderState.OrderStatus.SUCCESS, state.data!!.status)
        // An order code the backend does not know gives Status.ERROR, not an exception.
        val unknown = ConfirmationRepo().getConfirmationOrderState("000", "digital-stamp")
        assertEquals(Status.ERROR, unknown.status)
    }

    @Test
    fun payPalNonceIsRefusedUntilPaid() {
        fillCart()
        // Turns both callback outcomes into strings, so a refusal ends the wait as well as a
        // success does.
        fun paypal(): String {
            var result: String? = null
            repo.placeOrderPaypal("paypal-nonce-1", object : ICartManager.AssignPaypalPaymentCallback {
                override fun onPaypalPaymentAssigned(order: String) { result = "order:$order" }
                override fun onErrorAssigningPaypalPayment(error: ErrorResponse) { result = "refused" }
                override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
            })
            return awaitMain("paypal") { result }
        }
        assertEquals("refused", paypal())
        CommerceBackend.setPaid(true)
        // A success is reported as "order:" followed by the order string the callback delivered.
        assertTrue(paypal().startsWith("order:"))
    }
}
