/*
 * Every public method hands CartService an anonymous SingleObserver that maps success to one
 * callback method and maps failure through error() to an ErrorResponse. State is shared through
 * UserInformation (token, userId, cartId) and the companion's guestCart, and the ids are written
 * before the request that needs them is made. A cart must exist before entries change, so entry
 * additions go through withCart and loads go through getCart. Address, delivery mode, payment mode
 * and order placement are refused while signed out, before any request is sent.
 */
package fr.mivaro.lapostemobile.api.remote.repository.cart

import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.cart.CartModelImpl
import fr.mivaro.lapostemobile.api.data.order.Cart
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.remote.repository.BaseRepo
import fr.mivaro.lapostemobile.api.remote.service.CartService
import fr.mivaro.lapostemobile.api.utils.createErrorResponseFromJson
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeoutException

/**
 * The shop's cart over CartService: an anonymous visitor's cart is kept by its guid, a signed-in user's cart is
 * "current"; after sign-in the guest cart is merged into the user's one. Ids live in UserInformation, which
 * CartService reads when it builds each request.
 */
class CartManager {

    /**
     * Built once per manager from the base URL and site id values read at that moment; CartService
     * keeps those strings for this manager's lifetime.
     */
    private val cartService = CartService(BaseRepo.bffBoutiqueBaseUrl, BaseRepo.baseSiteId)

    /**
     * Only the token decides anonymity, so a userId or cartId left from a sign-in does not count;
     * an empty or whitespace-only token means signed out.
     */
    private val isAnonymous: Boolean
        get() = UserInformation.token.isNullOrBlank()

    /**
     * Signed out this always gives the anonymous user, whatever userId holds; signed in it gives
     * the stored userId.
     */
    fun getDefaultUserId(): String = if (isAnonymous) USER_NAME_ANONYMOUS else UserInformation.userId

    /**
     * Signed out, the stored cartId (a guest guid once one is created) names the cart, so cartId
     * "abc" gives "abc"; signed in it is always current.
     */
    fun getDefaultCartId(): String = if (isAnonymous) UserInformation.cartId.orEmpty() else CART_CART_CURRENT

    /**
     * Three cases: signed in forces cartId to current and loads; signed out with no guid yet
     * (blank or still current) creates a cart; signed out with a guid resets userId to anonymous
     * and loads that guid.
     */
    fun getCart(callback: ICartManager.GetCartCallback, timeOut: Boolean = false) {
        if (!isAnonymous) {
            UserInformation.cartId = CART_CART_CURRENT
            loadCart(callback, timeOut)
        } else if (UserInformation.cartId.isNullOrBlank() || UserInformation.cartId == CART_CART_CURRENT) {
            doCreateCart(callback, timeOut)
        } else {
            UserInformation.userId = USER_NAME_ANONYMOUS
            loadCart(callback, timeOut)
        }
    }

    /** Signed in with a guest cart still holding entries: merge it into the user's cart first. */
    fun getCartMergingIfNeeded(userLoggedIn: Boolean, callback: ICartManager.GetCartCallback, timeOut: Boolean = false) {
        // Read once so that the checks and the merge use the same value of the shared volatile
        // field.
        val guest = guestCart
        // Merges only when the caller and the token both say signed in and the guest cart holds at
        // least one item; every other case is a plain getCart.
        if (userLoggedIn && !isAnonymous && guest != null && guest.totalItems > 0) {
            // guest.guid names the guest cart whose entries join the user's cart.
            cartService.createOrMergeCart(UserInformation.userId, guest.guid, "", UserInformation.token,
                object : Observer<Cart>() {
                    override fun onSuccess(t: Cart) {
                        // Cleared on success and on failure, so a merge is tried once; the user's
                        // cart is loaded either way.
                        guestCart = null
                        getCart(callback, timeOut)
                    }

                    // A failed merge is not reported to the callback; the user's cart is still
                    // loaded without the guest entries.
                    override fun onError(e: Throwable) {
                        guestCart = null
                        getCart(callback, timeOut)
                    }
                }, timeOut)
        } else {
            getCart(callback, timeOut)
        }
    }

    fun doCreateCart(callback: ICartManager.GetCartCallback, timeOut: Boolean = false) {
        // Captured before the request, so the ids stored on success match the user the cart was
        // created for.
        val userId = getDefaultUserId()
        cartService.createCart(userId, UserInformation.token, object : Observer<Cart>() {
            override fun onSuccess(t: Cart) {
                UserInformation.userId = userId
                // A guest cart is then addressed by its guid and a user's cart by current; a null
                // guid leaves a blank id, which getCart treats as no cart yet.
                UserInformation.cartId = if (userId == USER_NAME_ANONYMOUS) t.guid.orEmpty() else CART_CART_CURRENT
                // The callback receives the cart fetched by loadCart, not the creation answer.
                loadCart(callback, timeOut)
            }

            override fun onError(e: Throwable) = callback.onErrorLoadingCart(error(e))
        }, timeOut)
    }

    /**
     * retry allows one recreation: the nested load passes false, so a second unknown-cart error
     * ends in onErrorLoadingCart instead of looping.
     */
    private fun loadCart(callback: ICartManager.GetCartCallback, timeOut: Boolean, retry: Boolean = true) {
        cartService.getCart(object : Observer<Cart>() {
            override fun onSuccess(t: Cart) {
                val cart = CartModelImpl(t)
                // Only a cart loaded while signed out becomes the merge candidate; a signed-in
                // load leaves guestCart unchanged.
                if (isAnonymous) guestCart = cart
                callback.onCartLoaded(cart)
            }

            override fun onError(e: Throwable) {
                // A cart the server does not know (a guest cart gone, a user without one yet) is replaced by a new one.
                if (retry && e !is TimeoutException && e.message.orEmpty().contains(CART_ERROR_TYPE)) {
                    // Reset before creating, so that if creation fails the next getCart creates a
                    // new cart instead of reloading the lost guid.
                    UserInformation.cartId = UserInformation.CURRENT_CART
                    cartService.createCart(getDefaultUserId(), UserInformation.token, object : Observer<Cart>() {
                        override fun onSuccess(t: Cart) {
                            // Anonymity is checked again when the answer arrives, whereas
                            // doCreateCart fixes the user before its request.
                            UserInformation.cartId = if (isAnonymous) t.guid.orEmpty() else CART_CART_CURRENT
                            loadCart(callback, timeOut, false)
                        }

                        override fun onError(e: Throwable) = callback.onErrorLoadingCart(error(e))
                    }, timeOut)
                } else callback.onErrorLoadingCart(error(e))
            }
        }, timeOut)
    }

    fun addProductToCart(productCode: String, quantity: Int, callback: ICartManager.AddProductToCartCallback, timeOut: Boolean) {
        // A zero or negative quantity throws IllegalArgumentException to the caller at once,
        // before any request or callback.
        require(quantity > 0) { "It's not possible to add products to cart with quantity zero" }
        // withCart first creates a guest cart when none exists; if that creation fails,
        // onErrorAddingProduct is called and nothing is added.
        withCart({ callback.onErrorAddingProduct(it) }) {
            cartService.addProductsToCart(getDefaultUserId(), getDefaultCartId(), UserInformation.token, productCode, quantity,
                object : Observer<CartModification>() {
                    override fun onSuccess(t: CartModification) {
                        // Success reports quantityAdded and a capped add reports t.quantity, with
                        // a missing number counting as 0; no or low stock means out of stock; any
                        // other status becomes the generic unknown error.
                        when (t.statusCode) {
                            CART_MODIFICATION_SUCCESS_CODE -> callback.onProductAdded(t, t.quantityAdded?.toInt() ?: 0)
                            MAX_QUANTITY_EXCEEDED -> callback.onProductAdded(t, t.quantity?.toInt() ?: 0)
                            NO_STOCK, LOW_STOCK -> callback.onProductOutOfStock()
                            else -> callback.onErrorAddingProduct(createErrorResponseFromJson(UNKNOWN_ERROR_JSON))
                        }
                    }

                    override fun onError(e: Throwable) = callback.onErrorAddingProduct(error(e))
                }, timeOut)
        }
    }

    fun deleteProductForCart(entry: OrderEntry, callback: ICartManager.DeleteProductCallback) {
        // Only the entry number is passed, with no user, cart or token argument, unlike
        // addProductToCart.
        cartService.removeProductFromCart(entry.entryNumber, object : Observer<Unit>() {
            // The call yields Unit, so the callback gets the caller's own entry wrapped as an
            // OrderEntryModel.
            override fun onSuccess(t: Unit) =
                callback.onProductDeleted(fr.mivaro.lapostemobile.api.data.order.OrdersEntryModel.OrderEntryModel(entry))

            override fun onError(e: Throwable) = callback.onErrorDeletingProduct(error(e))
        })
    }

    fun updateProductForCart(orderEntry: OrderEntry, callback: ICartManager.UpdateProductCallback) {
        // Like deletion, this sends no ids or timeout flag from here; the server's
        // CartModification is passed through.
        cartService.updateCartProductQuantity(orderEntry, object : Observer<CartModification>() {
            override fun onSuccess(t: CartModification) = callback.onProductUpdated(t)
            override fun onError(e: Throwable) = callback.onErrorUpdatingProduct(error(e))
        })
    }

    fun applyVoucherForCart(voucher: String, callback: ICartManager.ApplyVoucherForCartCallback, timeOut: Boolean = false) {
        cartService.applyVoucherForCart(voucher, object : Observer<Unit>() {
            override fun onSuccess(t: Unit) = callback.onVoucherSuccessfullyApplied(voucher)
            override fun onError(e: Throwable) {
                // A rejected code is recognised by the exact message VOUCHER_OPERATION_ERROR and
                // reported through onWrongVoucher; any other failure is parsed by error().
                if (e.message == ICartManager.VOUCHER_OPERATION_ERROR) callback.onWrongVoucher(voucher)
                else callback.onErrorApplyingVoucher(error(e))
            }
        }, timeOut)
    }

    fun deleteVoucherForCart(voucher: String, callback: ICartManager.DeleteVoucherForCartCallback, timeOut: Boolean = false) {
        cartService.deleteVoucherFromCart(voucher, object : Observer<Unit>() {
            override fun onSuccess(t: Unit) = callback.onVoucherDeleted(voucher)
            override fun onError(e: Throwable) = callback.onErrorDeletingVoucher(error(e))
        }, timeOut)
    }

    fun assignAddressToCart(address: Address, callback: ICartManager.AssignAddressToCartCallback, timeOut: Boolean = false) {
        // Signed out, this checkout step fails at once with code 0 and ANONYMOUS_CART_ERROR,
        // without a request; the delivery, payment and order calls below do the same.
        if (isAnonymous) return callback.onErrorAssigningAddress(ErrorResponse(0, ANONYMOUS_CART_ERROR))
        cartService.assignAddressToCart(UserInformation.token, address, object : Observer<Address>() {
            override fun onSuccess(t: Address) = callback.onAddressAssigned(t)
            override fun onError(e: Throwable) = callback.onErrorAssigningAddress(error(e))
        }, timeOut)
    }

    fun getSupportedDeliveryModes(callback: ICartManager.GetDeliveryModesCallback, timeOut: Boolean = false) {
        if (isAnonymous) return callback.onErrorGettingDeliveryModes(ErrorResponse(0, ANONYMOUS_CART_ERROR))
        cartService.getSupportedDeliveryModes(UserInformation.userId, UserInformation.token, object : Observer<DeliveryModesList>() {
            // The groups are passed through as received, even if null.
            override fun onSuccess(t: DeliveryModesList) = callback.onGetDeliveryModes(t.deliveryModeGroups)
            override fun onError(e: Throwable) = callback.onErrorGettingDeliveryModes(error(e))
        }, timeOut)
    }

    fun setDeliveryModeForCart(deliveryModeId: String, callback: ICartManager.AssignDeliveryModeCallback) {
        if (isAnonymous) return callback.onErrorAssigningDeliveryMode(ErrorResponse(0, ANONYMOUS_CART_ERROR))
        cartService.setDeliveryMode(deliveryModeId, UserInformation.userId, UserInformation.token, object : Observer<Unit>() {
            override fun onSuccess(t: Unit) = callback.onDeliveryModeAssigned(deliveryModeId)
            override fun onError(e: Throwable) = callback.onErrorAssigningDeliveryMode(error(e))
        })
    }

    fun getPaymentModesForCart(callback: ICartManager.GetPaymentModesCallback, timeOut: Boolean = false) {
        if (isAnonymous) return callback.onErrorGettingPaymentModes(ErrorResponse(0, ANONYMOUS_CART_ERROR))
        cartService.getCartPaymentModes(UserInformation.userId, UserInformation.token, object : Observer<PaymentModeList>() {
            // A missing paymentModes list is reported as an empty list, not as an error.
            override fun onSuccess(t: PaymentModeList) = callback.onGetPaymentModes(t.paymentModes.orEmpty())
            override fun onError(e: Throwable) = callback.onErrorGettingPaymentModes(error(e))
        }, timeOut)
    }

    fun setCartConsent(callback: ICartManager.CartConsentCallback, timeOut: Boolean = false) {
        // Unlike address, delivery, payment modes and order placement, this is sent even when
        // signed out.
        cartService.setCartConsent(object : Observer<Unit>() {
            override fun onSuccess(t: Unit) = callback.onCartConsentSetted()
            override fun onError(e: Throwable) = callback.onCartConsentError(error(e))
        }, timeOut)
    }

    fun initializeAuthorization(callback: ICartManager.InitializeAuthorizationCallback, paymentMode: PaymentMode, timeOut: Boolean = false) {
        // No anonymity check either; paymentMode is passed after the observer.
        cartService.initializeAuthorization(object : Observer<PaymentAuthorizationResult>() {
            override fun onSuccess(t: PaymentAuthorizationResult) = callback.onAuthorizationInitialized(t)
            override fun onError(e: Throwable) = callback.onInitializeAuthorizationError(error(e))
        }, paymentMode, timeOut)
    }

    fun placeOrder(transactionId: String, callback: ICartManager.PlaceOrderCallback, timeOut: Boolean = false) {
        if (isAnonymous) return callback.onErrorPlacingOrder(ErrorResponse(0, ANONYMOUS_CART_ERROR))
        // transactionId and token are passed; user and cart ids are not passed from here.
        cartService.placeOrder(transactionId, UserInformation.token, object : Observer<Order>() {
            override fun onSuccess(t: Order) = callback.onOrderSuccessfullyPlaced(t)
            override fun onError(e: Throwable) = callback.onErrorPlacingOrder(error(e))
        }, timeOut)
    }

    fun placeOrderBraintree(nonce: String, callback: ICartManager.AssignPaypalPaymentCallback, timeOut: Boolean = false) {
        if (isAnonymous) return callback.onErrorAssigningPaypalPayment(ErrorResponse(0, ANONYMOUS_CART_ERROR))
        // The nonce goes with the token, and the String answer is handed to
        // onPaypalPaymentAssigned unchanged.
        cartService.placeOrderBraintree(UserInformation.token, nonce, object : Observer<String>() {
            override fun onSuccess(t: String) = callback.onPaypalPaymentAssigned(t)
            override fun onError(e: Throwable) = callback.onErrorAssigningPaypalPayment(error(e))
        }, timeOut)
    }

    /** Runs an entry change once a cart exists (a first visit has none yet). */
    private fun withCart(onError: (ErrorResponse) -> Unit, call: () -> Unit) {
        // The same no-cart test as getCart; a signed-in user always uses current, so the call runs
        // directly.
        if (isAnonymous && (UserInformation.cartId.isBlank() || UserInformation.cartId == CART_CART_CURRENT)) {
            doCreateCart(object : ICartManager.GetCartCallback {
                // The loaded cart is ignored; only its creation matters before call() runs.
                override fun onCartLoaded(cart: CartModel) = call()
                // A null error is replaced by an ErrorResponse with code 0, so onError always
                // receives a value.
                override fun onErrorLoadingCart(error: ErrorResponse?) = onError(error ?: ErrorResponse(0, ""))
                // A failed token refresh is reported as INVALID_TOKEN with the error's string
                // form.
                override fun onRefreshTokenFailed(error: fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel) =
                    onError(ErrorResponse(ErrorResponse.INVALID_TOKEN, error.toString()))
            }, false)
        } else call()
    }

    /**
     * A TimeoutException gets the time-out response; any other failure's message is parsed as a
     * JSON error body, and a missing message falls back to UNKNOWN_ERROR_JSON.
     */
    private fun error(e: Throwable): ErrorResponse =
        if (e is TimeoutException) ErrorResponse.newInstanceTimeOutException()
        else createErrorResponseFromJson(e.message ?: UNKNOWN_ERROR_JSON)

    /**
     * onSubscribe ignores the Disposable, so requests cannot be cancelled from this class;
     * subclasses implement only onSuccess and onError.
     */
    private abstract class Observer<T> : SingleObserver<T> {
        override fun onSubscribe(d: Disposable) {}
    }

    /**
     * Shared by every CartManager instance, so a guest cart loaded by one manager is merged by
     * another.
     */
    companion object {
        /** The last cart loaded while signed out, merged into the user's cart after sign-in. */
        @Volatile
        private var guestCart: CartModel? = null

        /**
         * NO_STOCK and LOW_STOCK are compared with CartModification.statusCode in
         * addProductToCart.
         */
        private const val NO_STOCK = "noStock"
        private const val LOW_STOCK = "lowStock"
        /**
         * Matched as a substring of the error message, not as an exact code.
         */
        private const val CART_ERROR_TYPE = "CartError"
        /**
         * The message of the code-0 refusals that checkout steps return while signed out.
         */
        private const val ANONYMOUS_CART_ERROR = "Anonymous user and current cart not permitted !"
        /**
         * Used when an add returns an unknown status or an error has no message; it is parsed like
         * a server error body.
         */
        private const val UNKNOWN_ERROR_JSON =
            "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"
    }
}
