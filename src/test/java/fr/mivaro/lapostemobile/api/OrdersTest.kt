/*
 * Checks the order history API through OrderService and checks that a parsed pro delivery mode
 * answer can be Java-serialised. OrderService reports through Rx SingleObservers, and call turns
 * each answer into a Result on the main looper. Orders are first placed with CartRepo after
 * CommerceBackend.setPaid, and then read back with the credentials of the user who placed them and
 * of another user.
 */
package fr.mivaro.lapostemobile.api

import backend.CommerceBackend
import com.google.gson.Gson
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderHistoryList
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.remote.repository.BaseRepo
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.remote.service.OrderService
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My orders: the orders a user placed, their detail, and nobody else's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrdersTest {

    /**
     * Resets the shop and signs out. placeOrderWithAuthorisation signs the user in.
     */
    @Before
    fun setUp() = startShop()

    /**
     * Adapts a SingleObserver to a Result. The result stays null until onSuccess or onError runs,
     * and a failure is returned rather than thrown, so tests can assert isFailure.
     */
    private fun <T : Any> call(start: (SingleObserver<T>) -> Unit): Result<T> {
        var result: Result<T>? = null
        start(object : SingleObserver<T> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(t: T) { result = Result.success(t) }
            override fun onError(e: Throwable) { result = Result.failure(e) }
        })
        return awaitMain("order service") { result }
    }

    @Test
    fun aProDeliveryModesAnswerCanBeWrittenToAnObjectStream() {
        val answer = Gson().fromJson("""{"colissimoUrl":"https://colissimo.example/pudo","deliveryModes":[{"code":"colissimo-pro","name":"Colissimo"}],
            "coColissimoData":{"cename":"Dupont","cefirstname":"Paul","cezipcode":"75001","cetown":"Paris","orderid":"00012345"}}""",
            DeliveryModeProResponse::class.java)
        // writeObject throws NotSerializableException if any object reached from the parsed answer
        // is not Serializable. Not throwing is the whole assertion.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(answer)
    }

    @Test
    fun ordersListAndDetailBelongToTheirUser() {
        // Payment is marked done before ordering, so placeOrder succeeds on its first try.
        CommerceBackend.setPaid(true)
        val paulsOrder = placeOrderWithAuthorisation("paul@example.fr", "token-paul", "1000005")
        val service = OrderService(BaseRepo.baseSiteId)
        // The list is requested with the same token and e-mail that placed the order.
        val list = call<OrderHistoryList> { service.getOrders("token-paul", "paul@example.fr", null, 0, 20, it) }.getOrThrow()
        assertEquals(listOf(paulsOrder), list.orders!!.map { it.code })
        // One unit of product 1000005 gives a total of 2.50.
        assertEquals(2.50, list.orders!![0].total!!.value!!, 0.001)
        val detail = call<Order> { service.getOrder("token-paul", "paul@example.fr", paulsOrder, it) }.getOrThrow()
        assertEquals("1000005", detail.entries!!.single().product!!.code)
        // With another user's token and e-mail the order detail fails, while that user's list
        // below succeeds and is simply empty.
        assertTrue(call<Order> { service.getOrder("token-anne", "anne@example.fr", paulsOrder, it) }.isFailure)
        assertTrue(call<OrderHistoryList> { service.getOrders("token-anne", "anne@example.fr", null, 0, 20, it) }
            .getOrThrow().orders!!.isEmpty())
    }

    /**
     * Loads the cart, adds one unit of [product] and authorises a card payment. Each step starts
     * from the previous step's success callback, so only the final transaction id needs to be
     * awaited. It then places the order and returns its code.
     */
    private fun placeOrderWithAuthorisation(user: String, token: String, product: String): String {
        // The user is switched before the CartRepo is built, so the whole chain runs for [user].
        UserInformation.init(user, token)
        val repo = CartRepo()
        var transaction: String? = null
        repo.loadCart(object : ICartManager.GetCartCallback {
            override fun onCartLoaded(cart: CartModel) {
                repo.addProductCart(product, 1, object : ICartManager.AddProductToCartCallback {
                    override fun onProductAdded(productAdded: CartModification, quantityAdded: Int) {
                        repo.initializeAuthorization(object : ICartManager.InitializeAuthorizationCallback {
                            override fun onAuthorizationInitialized(paymentAuthorizationResult: fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult) {
                                transaction = paymentAuthorizationResult.transactionId
                            }
                            override fun onInitializeAuthorizationError(error: ErrorResponse?) = throw AssertionError()
                            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
                        }, fr.mivaro.lapostemobile.api.data.payment.PaymentMode(CartRepo.CREDIT_CARD, null, null, null, null))
                    }
                    override fun onProductOutOfStock() = throw AssertionError()
                    override fun onErrorAddingProduct(error: ErrorResponse?) = throw AssertionError()
                    override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
                })
            }
            override fun onErrorLoadingCart(error: ErrorResponse?) = throw AssertionError()
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        val tr = awaitMain("authorisation") { transaction }
        var code: String? = null
        repo.placeOrder(tr, object : ICartManager.PlaceOrderCallback {
            // A refusal stores an empty code, so the wait still ends. A test that uses this code
            // then fails on its own assertions.
            override fun onErrorPlacingOrder(error: ErrorResponse) { code = "" }
            override fun onOrderSuccessfullyPlaced(order: Order) { code = order.code }
            override fun onRefreshTokenFailed(error: ErrorModel) = throw AssertionError()
        })
        return awaitMain("order") { code }
    }
}
