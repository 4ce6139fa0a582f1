/*
 * Wraps the cart and checkout endpoints of CartApiInterface in RxJava subscriptions that report
 * back through a caller-supplied SingleObserver. Each method builds its request from its arguments
 * or from the shared UserInformation and BaseRepo values, then either subscribes itself or hands
 * the call to the base class's subscribe, subscribeCompletable or subscribeCompletableTimeOut
 * helpers. Self-subscribing methods run the request on subscribeScheduler, optionally cap it with
 * a timeout, switch to observeScheduler, send success to processServerResponseWithObject and keep
 * the disposable in compositeDisposable. Failures go to errorEmitRawMessage with only the message,
 * or to errorEmitRawMessagePrintException with the whole throwable. Methods that read
 * UserInformation need it filled before they are called.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.order.Cart
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList
import fr.mivaro.lapostemobile.api.data.product.ProductToAdd
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.manager.ServiceName
import fr.mivaro.lapostemobile.api.remote.HttpClientManager
import fr.mivaro.lapostemobile.api.remote.apiinterface.CartApiInterface
import fr.mivaro.lapostemobile.api.remote.repository.BaseRepo
import fr.mivaro.lapostemobile.api.utils.buildTokenHeader
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit


/**
 * Error body in the shape ApplyVoucherForCartErrorHandler reads: an errors array whose first item
 * carries codeError, message and type. Its type, UnknownError, differs from
 * VOUCHER_OPERATION_ERROR, so such a body would take the raw-error path there.
 */
const val DEFAULT_ERROR_WITH_HYBRIS_FORMAT = "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"
/**
 * Compared with errors[0].type of a failed voucher call and reused as the message of the
 * RuntimeException the observer receives, so callers must match this exact string.
 */
const val VOUCHER_OPERATION_ERROR = "VoucherOperationError"

class CartService @JvmOverloads constructor(
    backendUrl: String,
    private val urlRootPath: String,
    private val commonHeaders: Map<String, String> = mapOf(),
    subscribeScheduler: Scheduler = Schedulers.io(),
    observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
    httpClientManager: HttpClientManager = HttpClientManager(),
) : SubscriptionManager(subscribeScheduler, observeScheduler, httpClientManager) {

    /**
     * Every request in this class goes through this Phoenix-service interface. commonHeaders are
     * sent only where passed explicitly; deleteCart, addProductsToCart,
     * removeProductColissimoFromCart and placeOrderBraintree send none.
     */
    private val apiInterfaceService: CartApiInterface =
        netManager.getService(ServiceName.Phoenix, CartApiInterface::class.java)

    /**
     * Built through the manager's getHybrisServiceTimeOut rather than getService.
     */
    private val apiInterfaceServiceTimeOut: CartApiInterface =
        netManager.getHybrisServiceTimeOut(CartApiInterface::class.java)

    /**
     * Reads the cart named by UserInformation.cartId for UserInformation.userId on
     * BaseRepo.baseSiteId, so those values must be set first. Failure passes only error.message to
     * errorEmitRawMessage, so that helper sees the text, not the exception type.
     */
    fun getCart(observer: SingleObserver<Cart>, timeOut: Boolean) {
        val disposable: Disposable
        val cart = apiInterfaceService.getCart(
            BaseRepo.baseSiteId,
            commonHeaders,
            buildTokenHeader(UserInformation.token),
            UserInformation.userId,
            UserInformation.cartId,
        )
        // timeout comes after subscribeOn, so the 5 seconds run from subscription and cover the
        // whole request. On expiry the error handler gets a TimeoutException, on observeScheduler
        // since observeOn follows the timeout.
        if (timeOut) {
            disposable = cart.subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler).subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessage(error.message, observer) })
        } else disposable = cart.subscribeOn(subscribeScheduler).observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })
        // Kept in the inherited compositeDisposable so it can be disposed together with the other
        // subscriptions in that set.
        this.compositeDisposable.add(disposable)
    }

    /**
     * Same request as createOrMergeCart with both cart GUIDs empty: createCart(m, t, obs, true)
     * calls createOrMergeCart(m, "", "", t, obs, true).
     */
    fun createCart(userMail: String, ccuToken: String?, observer: SingleObserver<Cart>,timeOut: Boolean) {
        createOrMergeCart(userMail, "", "", ccuToken,observer, timeOut)
    }

    /**
     * Unlike getCart, identifies the user by the userMail and ccuToken arguments and builds the
     * path from urlRootPath instead of BaseRepo.baseSiteId; both GUIDs are sent as given.
     */
    fun createOrMergeCart(
        userMail: String,
        guestCartGuId: String,
        userCartGuId: String,
        ccuToken: String?,
        observer: SingleObserver<Cart>,
        timeOut: Boolean,
    ) {
        val disposable: Disposable
        val cart = apiInterfaceService.createOrMergeCart(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(ccuToken),
            userMail,
            guestCartGuId,
            userCartGuId
        )

        // With timeOut, no response within 5 seconds of subscription turns into a TimeoutException
        // whose message reaches errorEmitRawMessage like any other failure.
        if (timeOut) {
            disposable = cart.subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler).subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessage(error.message, observer) })
        } else {
            disposable = cart.subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessage(error.message, observer) })
        }
        this.compositeDisposable.add(disposable)
    }

    /**
     * No timeout option and no commonHeaders; the cart is chosen by the cartId argument, not by
     * UserInformation.
     */
    fun deleteCart(userMail: String, cartId: String, ccuToken: String?, observer: SingleObserver<Cart>) {
        val disposable = apiInterfaceService.deleteCart(
            urlRootPath,
            buildTokenHeader(ccuToken),
            userMail,
            cartId
        )
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })
        this.compositeDisposable.add(disposable)
    }

    fun addProductsToCart(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        productCode: String,
        quantity: Int,
        observer: SingleObserver<CartModification>,
        timeOut: Boolean,
    ) {
        // Code and quantity are wrapped in the request body as given; quantity is not
        // range-checked here.
        val newProduct = ProductToAdd(ProductToAdd.Product(productCode), quantity)

        val disposable: Disposable
        val cartModification = apiInterfaceService.addProductsToCart(
            urlRootPath,
            buildTokenHeader(ccuToken),
            userMail,
            cartId,
            newProduct,
        )

        if (timeOut) {
            disposable = cartModification.subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessage(error.message, observer) })
        } else disposable = cartModification.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })

        this.compositeDisposable.add(disposable)
    }

    /**
     * Removes entry entryNumber from the UserInformation cart. Completion reaches the Unit
     * observer through onSuccessEmpty; a failure passes the whole throwable to
     * errorEmitRawMessagePrintException.
     */
    fun removeProductFromCart(
        entryNumber: Int,
        observer: SingleObserver<Unit>,
    ) {
        // The 5-second timeout is attached to the call itself, so it applies on every call; this
        // method sets no schedulers itself.
        val call =
            apiInterfaceService.removeProductFromCart(
                BaseRepo.baseSiteId,
                commonHeaders,
                buildTokenHeader(UserInformation.token),
                UserInformation.userId,
                UserInformation.cartId,
                entryNumber
            ).timeout(5, TimeUnit.SECONDS)

        this.subscribeCompletable(call, onSuccessEmpty(observer),
            { error -> errorEmitRawMessagePrintException(error, observer) })
    }

    /**
     * The entry must carry a bundleUniqueId: the !! below throws NullPointerException in the
     * caller's thread before any request starts, and the observer gets no callback.
     */
    fun removeProductColissimoFromCart(entry: OrderEntry, observer: SingleObserver<Unit>) {
        val call = apiInterfaceService.removeProductColissimoFromCart(
            BaseRepo.baseSiteId,
            buildTokenHeader(UserInformation.token),
            UserInformation.cartId,
            UserInformation.userId,
            entry.bundleUniqueId!!
        ).timeout(5, TimeUnit.SECONDS)

        subscribeCompletable(call, onSuccessEmpty(observer),
            { error -> errorEmitRawMessagePrintException(error, observer) })
    }

    /**
     * The entry's own entryNumber picks the path and the whole entry is sent as the body, so the
     * new quantity must already be set on orderEntry. The call is always limited to 5 seconds.
     */
    fun updateCartProductQuantity(
        orderEntry: OrderEntry,
        observer: SingleObserver<CartModification>,
    ) {
        val observable = apiInterfaceService.updateCartProductQuantity(
            BaseRepo.baseSiteId,
            commonHeaders,
            buildTokenHeader(UserInformation.token),
            UserInformation.userId,
            UserInformation.cartId,
            orderEntry.entryNumber,
            orderEntry
        )
            .timeout(5, TimeUnit.SECONDS)
        // Handed to the base subscribe helper, so no disposable is added here; errors pass only
        // their message, as in getCart.
        this.subscribe(observable,
            { successResponse -> processServerResponseWithObject(successResponse, observer) },
            { error -> errorEmitRawMessage(error.message, observer) })
    }

    /**
     * timeOut defaults to false. The true branch caps the call at 7 seconds and stores its
     * disposable; the false branch hands the untimed call to subscribe.
     */
    fun assignAddressToCart(
        ccuToken: String,
        address: Address,
        observer: SingleObserver<Address>,
        timeOut: Boolean = false,
    ) {

        if (timeOut) {
            val disposable = apiInterfaceService.assignAddressToCart(
                urlRootPath,
                commonHeaders,
                buildTokenHeader(ccuToken),
                address
            )
                .subscribeOn(subscribeScheduler).timeout(7, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessagePrintException(error, observer) })
            this.compositeDisposable.add(disposable)

        } else {
            val call = apiInterfaceService.assignAddressToCart(
                urlRootPath,
                commonHeaders,
                buildTokenHeader(ccuToken),
                address
            )
            this.subscribe(call,
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })
        }
    }

    /**
     * Lists delivery modes for userMail's cart with the caller's ccuToken, optionally within 5
     * seconds; errors go whole to errorEmitRawMessagePrintException.
     */
    fun getSupportedDeliveryModes(
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<DeliveryModesList>,
        timeOut: Boolean,
    ) {
        val disposable: Disposable
        val call = apiInterfaceService.getSupportedDeliveryModes(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(ccuToken),
            userMail
        )
        if (timeOut) disposable = call.subscribeOn(subscribeScheduler)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })
        else
            disposable = call.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessagePrintException(error, observer) })

        this.compositeDisposable.add(disposable)
    }

    fun setDeliveryMode(
        deliveryModeId: String,
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<Unit>,
    ) {
        // Always goes through subscribeCompletableTimeOut, so there is no untimed variant; the
        // limit is set by that helper, not here.
        this.subscribeCompletableTimeOut(apiInterfaceService.setDeliveryMode(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(ccuToken),
            userMail,
            deliveryModeId
        ),
            onSuccessEmpty(observer),
            { error -> errorEmitRawMessagePrintException(error, observer) })
    }

    /**
     * Same shape as getSupportedDeliveryModes, but with a 7-second limit and timeOut defaulting to
     * false.
     */
    fun getCartPaymentModes(
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<PaymentModeList>,
        timeOut: Boolean = false,
    ) {
        val disposable: Disposable
        val call = apiInterfaceService.getCartPaymentModes(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(ccuToken),
            userMail
        )
        if (timeOut) disposable = call.subscribeOn(subscribeScheduler)
            .timeout(7, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })
        else disposable = call.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })

        this.compositeDisposable.add(disposable)
    }

    /**
     * Unlike getSupportedDeliveryModes, names the cart by cartId. Each branch builds its own call;
     * only the true branch adds the 7-second timeout.
     */
    fun getCartDeliveryModes(
        userMail: String,
        cartId: String,
        ccuToken: String,
        observer: SingleObserver<DeliveryModesList>,
        timeOut: Boolean = false,
    ) {
        if (timeOut) {
            val disposable = apiInterfaceService.getCartDeliveryModes(
                urlRootPath,
                commonHeaders,
                buildTokenHeader(ccuToken),
                userMail,
                cartId
            )
                .subscribeOn(subscribeScheduler).timeout(7, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessagePrintException(error, observer) })

            this.compositeDisposable.add(disposable)
        } else {
            val disposable = apiInterfaceService.getCartDeliveryModes(
                urlRootPath,
                commonHeaders,
                buildTokenHeader(ccuToken),
                userMail,
                cartId
            )
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessagePrintException(error, observer) })

            this.compositeDisposable.add(disposable)
        }
    }

    fun applyVoucherForCart(
        voucherCode: String,
        observer: SingleObserver<Unit>,
        timeOut: Boolean = false,
    ) {
        // User and token come from UserInformation; the call carries no cart id.
        val call = apiInterfaceService.applyVoucherCode(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(UserInformation.token),
            UserInformation.userId,
            voucherCode,
        )

        // timeOut picks subscribeCompletableTimeOut or subscribeCompletable; both use
        // ApplyVoucherForCartErrorHandler, so a voucher rejection arrives as
        // RuntimeException(VOUCHER_OPERATION_ERROR) and other failures as raw errors.
        timeOut.let {
            if (timeOut) {
                subscribeCompletableTimeOut(call, onSuccessEmpty(observer),
                    ApplyVoucherForCartErrorHandler(observer, this))
            } else {
                subscribeCompletable(call,
                    onSuccessEmpty(observer),
                    ApplyVoucherForCartErrorHandler(observer, this))
            }
        }
    }

    fun deleteVoucherFromCart(
        voucherCode: String,
        observer: SingleObserver<Unit>,
        timeOut: Boolean = false,
    ) {
        val call = apiInterfaceService.deleteVoucherCode(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(UserInformation.token),
            UserInformation.userId,
            voucherCode,
        )

        // Same branching as applyVoucherForCart, but errors go straight to
        // errorEmitRawMessagePrintException with no voucher-type check.
        timeOut.let {
            if (timeOut) {
                subscribeCompletableTimeOut(call,
                    onSuccessEmpty(observer),
                    { error -> errorEmitRawMessagePrintException(error, observer) })
            } else {
                subscribeCompletable(call,
                    onSuccessEmpty(observer),
                    { error -> errorEmitRawMessagePrintException(error, observer) })
            }
        }
    }

    fun placeOrderBraintree(
        ccuToken: String,
        nonce: String,
        observer: SingleObserver<String>,
        timeOut: Boolean,
    ) {
        // Form fields for the Braintree order: the payment nonce, a fixed device_data value and
        // the payer e-mail read from UserInformation.userEmail at call time.
        val parameters = HashMap<String, String>()
        parameters["bt_payment_method_nonce"] = nonce
        parameters["device_data"] = "app mobile"
        parameters["payer_email"] = UserInformation.userEmail

        val disposable: Disposable
        val call = apiInterfaceService.placeOrderBraintree(
            urlRootPath,
            parameters,
            buildTokenHeader(ccuToken)
        )
        // Order placement gets the longest limit in this class, 10 seconds, against 5 or 7 for the
        // other timed calls.
        if (timeOut) disposable = call.subscribeOn(subscribeScheduler)
            .timeout(10, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })
        else disposable = call.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })

        this.compositeDisposable.add(disposable)
    }

    /**
     * Places an order for the payment transactionId with the caller's ccuToken; optional 10-second
     * limit and the same result routing as placeOrderBraintree.
     */
    fun placeOrder(
        transactionId: String,
        ccuToken: String,
        observer: SingleObserver<Order>,
        timeOut: Boolean,
    ) {
        val disposable: Disposable
        val call = apiInterfaceService.placeOrder(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(ccuToken),
            transactionId
        )
        if (timeOut) disposable = call.subscribeOn(subscribeScheduler)
            .timeout(10, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })
        else disposable = call.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })

        this.compositeDisposable.add(disposable)
    }

    /**
     * User and token come from UserInformation; the Unit result still passes through
     * processServerResponseWithObject rather than onSuccessEmpty.
     */
    fun setCartConsent(
        observer: SingleObserver<Unit>,
        timeOut: Boolean,
    ) {
        val disposable: Disposable
        val call = apiInterfaceService.setCartConsent(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(UserInformation.token),
            UserInformation.userId
        )
        if (timeOut) disposable = call.subscribeOn(subscribeScheduler)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })
        else disposable = call.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })

        this.compositeDisposable.add(disposable)
    }

    /**
     * Sends paymentModeWsDTO as the body with UserInformation.token rather than a ccuToken
     * argument, unlike placeOrder; optional 5-second limit.
     */
    fun initializeAuthorization(
        observer: SingleObserver<PaymentAuthorizationResult>,
        paymentModeWsDTO: PaymentMode,
        timeOut: Boolean,
    ) {
        val disposable: Disposable
        val call = apiInterfaceService.initializeAuthorization(
            urlRootPath,
            commonHeaders,
            buildTokenHeader(UserInformation.token),
            paymentModeWsDTO
        )
        if (timeOut) disposable = call.subscribeOn(subscribeScheduler)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })
        else disposable = call.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) })

        this.compositeDisposable.add(disposable)
    }
}
