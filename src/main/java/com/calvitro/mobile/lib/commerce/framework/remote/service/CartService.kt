package com.calvitro.mobile.lib.commerce.framework.remote.service

import com.calvitro.mobile.lib.commerce.data.PaypalExecuteResponse
import fr.mivaro.lapostemobile.api.data.order.Cart
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.DeliveryModeList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.ReexContract
import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList
import fr.mivaro.lapostemobile.api.data.user.Address
import com.calvitro.mobile.lib.commerce.data.voucher.VoucherList
import com.calvitro.mobile.lib.commerce.framework.remote.HybrisNetworkManager
import com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces.CartApiInterface
import com.calvitro.mobile.lib.commerce.framework.remote.utils.buildTokenHeader
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * CartService methods send [observer] [SingleObserver] objects in order to deal
 * with the server result set asynchronously.
 *
 */
class CartService @JvmOverloads constructor(
    backendUrl: String,
    /**
     * The SAP Commerce Cloud root url part.
     */
    private val urlRootPath: String,
    private val commonHeaders: Map<String, String> = emptyMap(),
    subscribeScheduler: Scheduler = Schedulers.io(),
    observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
    hybrisNetworkManager: HybrisNetworkManager = HybrisNetworkManager(backendUrl)
) : RemoteService(subscribeScheduler, observeScheduler, hybrisNetworkManager) {

    /**
     * Both clients come from netManager, the manager handed to RemoteService. backendUrl reaches
     * them only through the default HybrisNetworkManager, so it has no effect when a manager is
     * passed in.
     */
    private val apiInterfaceService: CartApiInterface =
        netManager.getHybrisService(CartApiInterface::class.java)
    private val apiInterfaceServiceTimeOut: CartApiInterface =
        netManager.getHybrisServiceTimeOut(CartApiInterface::class.java)

    /**
     * Gets the cart.
     *
     * @param userMail id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun getCart(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        observer: SingleObserver<Cart>,
        timeOut: Boolean
    ) {
        // ccuToken may be null here; buildTokenHeader turns it into the header, and commonHeaders
        // travel with the same request.
        val singleResponse = apiInterfaceService.getCart(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            cartId
        )

        val single: Disposable
        if (timeOut) {
            // With timeOut set, the Single gets 5 seconds from subscription, and once the timeout
            // fires a late response is dropped. The timeout precedes observeOn, so the
            // TimeoutException reaches the observer on observeScheduler.
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) }
                )
        } else {
            // No limit is set here; the observer is called only when the request succeeds or
            // fails.
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) }
                )
        }

        // The subscription is kept in compositeDisposable so it can be disposed together with the
        // other pending calls held there. Once disposed, the observer receives neither result nor
        // error.
        compositeDisposable.add(single)
    }

    /**
     * Creates the cart.
     *
     * @param userMail  The user identifier
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun createCart(
        userMail: String,
        ccuToken: String?,
        observer: SingleObserver<Cart>,
        timeOut: Boolean
    ) {
        // This delegates to createOrMergeCart, so creating a cart shares that method's request,
        // timeout and error handling.
        createOrMergeCart(userMail, "", "", ccuToken, observer, timeOut)
    }

    /**
     * Creates the cart, or merges the guest cart into the user cart.
     *
     * @param userMail  The user identifier
     * @param guestCartGuId The guest cart guid
     * @param userCartGuId The user cart guid
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun createOrMergeCart(
        userMail: String,
        guestCartGuId: String,
        userCartGuId: String,
        ccuToken: String?,
        observer: SingleObserver<Cart>,
        timeOut: Boolean
    ) {

        // The guest and user cart guids are passed to the server unchecked.
        val singleResponse = apiInterfaceService.createOrMergeCart(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            guestCartGuId,
            userCartGuId
        )


        val single: Disposable
        if (timeOut) {
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) }
                )
        } else {
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) }
                )
        }

        // The merge subscription is tracked like every other call, so disposal also cuts off its
        // observer.
        compositeDisposable.add(single)
    }

    /**
     * Deletes the cart.
     *
     * @param userMail id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer     The observer
     */
    fun deleteCart(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        observer: SingleObserver<Cart>
    ) {
        // deleteCart has no timeout option; it subscribes directly and keeps the Disposable in
        // compositeDisposable.
        val single = apiInterfaceService.deleteCart(
            urlRootPath,
            ccuToken.buildTokenHeader(),
            userMail,
            cartId
        )
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
            .subscribe(
                { response -> processServerResponseWithObject(response, observer) },
                { throwable -> errorEmitRawMessage(throwable.message, observer) }
            )

        compositeDisposable.add(single)
    }

    /**
     * Adds the products to cart.
     *
     * @param userMail  id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId  cartId (code) - Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param productCode The product code to add
     * @param quantity The product quantity
     * @param observer [SingleObserver] which will be called after asynchronous call of the
     * method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun addProductsToCart(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        productCode: String,
        quantity: Int,
        observer: SingleObserver<CartModification>,
        timeOut: Boolean
    ) {
        // The request is built once; both branches below subscribe to the same Single.
        val singleResponse = apiInterfaceService.addProductsToCart(
            urlRootPath,
            ccuToken.buildTokenHeader(),
            userMail,
            cartId,
            productCode,
            quantity
        )

        val single: Disposable
        if (timeOut) {
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) }
                )
        } else {
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) }
                )
        }

        compositeDisposable.add(single)
    }

    /**
     * This method remove a cart row
     *
     * @param userMail    id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId      cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken    The interior ccu access token (Bearer ...)
     * @param entryNumber Cart row entry identification number.
     * @param observer    The observer
     */
    fun removeProductFromCart(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        entryNumber: Int,
        quantity: Int?,
        observer: SingleObserver<Unit>
    ) {
        // A Completable carries no value, so onSuccessEmpty(observer) supplies the
        // SingleObserver<Unit> success signal. This variant sets no time limit of its own.
        subscribeCompletable(
            apiInterfaceService.removeProductFromCart(
                urlRootPath,
                commonHeaders,
                ccuToken.buildTokenHeader(),
                userMail,
                cartId,
                entryNumber,
                quantity
            ),
            onComplete = onSuccessEmpty(observer),
            onError = { throwable ->
                errorEmitRawMessage(throwable.message, observer)
            }
        )
    }

    /**
     * This method remove a cart row
     *
     * @param userMail    id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId      cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken    The interior ccu access token (Bearer ...)
     * @param entryNumber Cart row entry identification number.
     * @param observer    The observer
     */
    fun removeProductFromCartTimeOut(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        entryNumber: Int,
        quantity: Int?,
        observer: SingleObserver<Unit>
    ) {
        // This is the same request as removeProductFromCart, with a 5-second limit attached to the
        // Completable before subscribeCompletable receives it.
        val completable = apiInterfaceService.removeProductFromCart(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            cartId,
            entryNumber,
            quantity
        ).timeout(5, TimeUnit.SECONDS)

        subscribeCompletable(
            completable,
            onSuccessEmpty(observer),
            { throwable -> errorEmitRawMessage(throwable.message, observer) }
        )
    }

    /**
     * This method remove a cart row
     *
     * @param userMail    id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId      cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken    The interior ccu access token (Bearer ...)
     * @param entryNumber Cart row entry identification number.
     */
    fun removeProductFromCart(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        entryNumber: Int,
        quantity: Int?
    ): Completable = apiInterfaceService.removeProductFromCart(
        urlRootPath,
        commonHeaders,
        ccuToken.buildTokenHeader(),
        userMail,
        cartId,
        entryNumber,
        quantity
    )
        .compose(applySchedulers())
        .compose(mapHybrisError())

    /**
     * Sets the cart product quantity.
     *
     * @param userMail    id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId      cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken    The interior ccu access token (Bearer ...)
     * @param entryNumber Cart row entry identification number.
     * @param quantity    Product quantity for specify cart row.
     * @param observer    The observer
     */
    fun updateCartProductQuantity(
        userMail: String,
        cartId: String,
        ccuToken: String?,
        entryNumber: Int,
        quantity: Int,
        observer: SingleObserver<CartModification>
    ) {
        // Unlike most calls in this class, this one has no timeOut flag and is always limited to 5
        // seconds. The limit is attached before the Single reaches the subscribe helper.
        val single = apiInterfaceService.updateCartProductQuantity(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            cartId,
            entryNumber,
            quantity
        ).timeout(5, TimeUnit.SECONDS)

        // The shared subscribe helper receives the Single with its timeout already attached.
        subscribe(
            single,
            onSuccess = { response -> processServerResponseWithObject(response, observer) },
            onError = { throwable ->
                errorEmitRawMessage(throwable.message, observer)
            }
        )
    }

    /**
     * Add Reex product to cart.
     *
     * @param userMail     id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken     The interior ccu access token (Bearer ...)
     * @param reexContract Request parameters:
     * Product code for search in catalogue
     * Position identification number.
     * Contract code for specify cart row.
     * @param observer     [SingleObserver] which will be called after asynchronous call of the method.
     */
    fun addReexContractToCart(
        userMail: String,
        ccuToken: String?,
        reexContract: ReexContract,
        observer: SingleObserver<CartModification>
    ) {
        // contractType is sent as its own argument and again inside the reexContract body, so the
        // two always agree.
        val single = apiInterfaceService.addReexContractToCart(
            urlRootPath,
            ccuToken.buildTokenHeader(),
            userMail,
            reexContract.contractType,
            reexContract
        )

        // Errors reach the observer only as the throwable's message, which may be null.
        subscribe(
            single,
            onSuccess = { succesResponse ->
                processServerResponseWithObject(
                    succesResponse,
                    observer
                )
            },
            onError = { error ->
                errorEmitRawMessage(error.message, observer)
            }
        )
    }

    /**
     * Assign delivery address to cart.
     *
     * @param userMail       id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken       The interior ccu access token (Bearer ...)
     * @param firstName      Address first name
     * @param lastName       Address last name
     * @param town           Address city
     * @param postalCode     Address postal code
     * @param line1          Address line 1
     * @param line2          Address line 2
     * @param companyName    Address company
     * @param phone          Address phone
     * @param titleCode      Title code
     * @param countryIsoCode The country id
     * @param regionIsoCode  The region iso. Required only if address country have been regions
     * @param observer       [SingleObserver] which will be called after asynchronous call of the method.
     */
    fun assignDeliveryAddressToCart(
        userMail: String,
        ccuToken: String,
        firstName: String,
        lastName: String,
        town: String,
        postalCode: String,
        line1: String?,
        line2: String?,
        companyName: String?,
        phone: String?,
        titleCode: String,
        countryIsoCode: String?,
        regionIsoCode: String?,
        observer: SingleObserver<Address>
    ) {

        // line1, line2, companyName, phone, countryIsoCode and regionIsoCode may be null and are
        // passed on unchanged. The regionIsoCode documentation ties it to countries that have
        // regions.
        val single = apiInterfaceService.assignDeliveryAddressToCart(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            firstName,
            lastName,
            town,
            postalCode,
            line1,
            line2,
            companyName,
            phone,
            titleCode,
            countryIsoCode,
            regionIsoCode
        )

        // The address calls report errors through errorEmitRawMessagePrintException, which
        // receives the whole throwable rather than only its message.
        subscribe(
            single,
            onSuccess = { successResponse ->
                processServerResponseWithObject(
                    successResponse,
                    observer
                )
            },
            onError = { error ->
                errorEmitRawMessagePrintException(error, observer)
            }
        )
    }

    /**
     * Assign delivery address to cart with request body
     *
     * @param userMail        id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken        The interior ccu access token (Bearer ...)
     * @param deliveryAddress The delivery address to be added
     * @param observer        [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut         if true operation will be not longer than 7 seconds
     */
    fun assignDeliveryAddressToCartWithBody(
        userMail: String,
        ccuToken: String,
        deliveryAddress: Address,
        observer: SingleObserver<Address>,
        timeOut: Boolean = false
    ) {
        // The whole address is sent as one body object rather than as separate fields, so its
        // nullable fields travel as the Address holds them.
        val singleResponse = apiInterfaceService.assignDeliveryAddressToCartWithBody(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            deliveryAddress
        )

        // With timeOut the limit is 7 seconds, not the 5 used by most calls here. In that branch
        // the subscription is built directly and added to compositeDisposable; otherwise the
        // shared subscribe helper takes over.
        if (timeOut) {
            val single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(7, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { error -> errorEmitRawMessagePrintException(error, observer) }
                )

            compositeDisposable.add(single)
        } else {
            // Without timeOut the shared subscribe helper manages the subscription, so nothing is
            // added to compositeDisposable in this branch.
            subscribe(
                singleResponse,
                onSuccess = { successResponse ->
                    processServerResponseWithObject(
                        successResponse,
                        observer
                    )
                },
                onError = { error ->
                    errorEmitRawMessagePrintException(error, observer)
                }
            )
        }
    }

    /**
     * Assign billing address to cart.
     *
     * @param userMail             id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken             The interior ccu access token (Bearer ...)
     * @param addressEmail         Address email
     * @param firstName            Address first name
     * @param lastName             Address last name
     * @param formattedAddress     Address formatted name
     * @param id                   Address ID
     * @param town                 Address city
     * @param postalCode           Address postal code
     * @param shippingAddress      Address shipping info
     * @param line1                Address line 1
     * @param line2                Address line 2
     * @param companyName          Address company
     * @param phone                Address phone
     * @param title                Address Title name
     * @param titleCode            Title code
     * @param visibleInAddressBook Whether the address is visible in the address book
     * @param countryIsoCode       The country id
     * @param regionIsoCode        The region iso. Required only if address country have been regions
     * @param observer             [SingleObserver] which will be called after asynchronous call of the
     * method.
     * @param timeOut              if true the operation is subject to a timeout
     */
    fun assignBillingAddressToCart(
        userMail: String,
        ccuToken: String,
        addressEmail: String?,
        firstName: String?,
        lastName: String?,
        formattedAddress: String?,
        id: String?,
        town: String,
        postalCode: String,
        shippingAddress: Boolean?,
        line1: String?,
        line2: String?,
        companyName: String?,
        phone: String?,
        title: String?,
        titleCode: String,
        visibleInAddressBook: Boolean?,
        countryIsoCode: String?,
        regionIsoCode: String?,
        observer: SingleObserver<Unit>,
        timeOut: Boolean = false
    ) {
        // Both branches send the identical request with the same arguments. Only the helper that
        // subscribes to it differs, so the argument lists must be kept in step.
        if (timeOut) {
            subscribeCompletableTimeOut(
                apiInterfaceService.assignBillingAddressToCart(
                    urlRootPath,
                    commonHeaders,
                    ccuToken.buildTokenHeader(),
                    userMail,
                    addressEmail,
                    firstName,
                    lastName,
                    formattedAddress,
                    id,
                    town,
                    postalCode,
                    shippingAddress,
                    line1,
                    line2,
                    companyName,
                    phone,
                    title,
                    titleCode,
                    visibleInAddressBook,
                    countryIsoCode,
                    regionIsoCode
                ),
                onSuccessEmpty(observer),
                { error -> errorEmitRawMessagePrintException(error, observer) }
            )
        } else {
            subscribeCompletable(
                apiInterfaceService.assignBillingAddressToCart(
                    urlRootPath,
                    commonHeaders,
                    ccuToken.buildTokenHeader(),
                    userMail,
                    addressEmail,
                    firstName,
                    lastName,
                    formattedAddress,
                    id,
                    town,
                    postalCode,
                    shippingAddress,
                    line1,
                    line2,
                    companyName,
                    phone,
                    title,
                    titleCode,
                    visibleInAddressBook,
                    countryIsoCode,
                    regionIsoCode
                ),
                onSuccessEmpty(observer),
                onError = { error ->
                    errorEmitRawMessagePrintException(error, observer)
                }
            )
        }
    }

    /**
     * Gets the supported delivery modes from the server.
     *
     * @param userMail  id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun getSupportedDeliveryModes(
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<DeliveryModeList>,
        timeOut: Boolean
    ) {
        // The request is built once and shared by both branches below.
        val singleResponse = apiInterfaceService.getSupportedDeliveryModes(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail
        )

        val single: Disposable
        // With timeOut set, delivery modes get 5 seconds; here the error path passes the full
        // throwable on.
        if (timeOut) {
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        } else {
            // Without timeOut no limit is set, but error handling is the same as in the timed
            // branch.
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        }

        compositeDisposable.add(single)
    }

    /**
     * Sets the delivery mode.
     *
     * @param deliveryModeId deliveryModeId (uid) - Id of the delivery mode.
     * @param userMail       id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken       The interior ccu access token (Bearer ...)
     * @param observer       [SingleObserver] which will be called after asynchronous call of the method.
     */
    fun setDeliveryMode(
        deliveryModeId: String,
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<Unit>
    ) {
        // There is no timeOut flag here; setting the delivery mode always goes through
        // subscribeCompletableTimeOut.
        subscribeCompletableTimeOut(
            apiInterfaceService.setDeliveryMode(
                urlRootPath,
                commonHeaders,
                ccuToken.buildTokenHeader(),
                userMail,
                deliveryModeId
            ),
            onSuccessEmpty(observer),
            { error -> errorEmitRawMessagePrintException(error, observer) }
        )
    }

    /**
     * Gets the cart payment modes related to the selected country address.
     *
     * @param userMail  id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 7 seconds
     */
    fun getCartPaymentModes(
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<PaymentModeList>,
        timeOut: Boolean = false
    ) {
        val singleResponse = apiInterfaceService.getCartPaymentModes(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail
        )
        val single: Disposable

        // The payment mode lookup allows 7 seconds when timeOut is set.
        if (timeOut) {
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(7, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        } else {
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        }
        // Only one of the two branches assigns single, so exactly one subscription is kept per
        // call.
        compositeDisposable.add(single)
    }

    /**
     * get cart delivery modes
     *
     * @param userMail id (uid) - User identifier or one of the literals (current, anonymous).
     * @param cartId   cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut  if true operation will be not longer than 7 seconds
     */
    fun getCartDeliveryModes(
        userMail: String,
        cartId: String,
        ccuToken: String,
        observer: SingleObserver<DeliveryModeList>,
        timeOut: Boolean = false
    ) {
        // The request is built separately inside each branch, so a change to its arguments has to
        // be made in both.
        if (timeOut) {
            val single = apiInterfaceService.getCartDeliveryModes(
                urlRootPath,
                commonHeaders,
                ccuToken.buildTokenHeader(),
                userMail,
                cartId
            )
                .subscribeOn(subscribeScheduler).timeout(7, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )

            // The timed subscription is kept so it can be disposed with the others.
            compositeDisposable.add(single)
        } else {
            val single = apiInterfaceService.getCartDeliveryModes(
                urlRootPath,
                commonHeaders,
                ccuToken.buildTokenHeader(),
                userMail,
                cartId
            )
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )

            // The untimed subscription is kept in the same way as the timed one.
            compositeDisposable.add(single)
        }
    }

    /**
     * Updates the cart payment mode.
     *
     * @param userMail      id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken      The interior ccu access token (Bearer ...)
     * @param paymentModeId paymentModeId (uid) - Id of host-able payment type (e.g. : MasterCard, Paypal etc).
     * @param timeOut       If true the operation is subject to a timeout.
     * @param observer      [SingleObserver] which will be called after asynchronous call of the method.
     */
    fun updateCartPaymentMode(
        userMail: String,
        ccuToken: String,
        paymentModeId: String,
        observer: SingleObserver<Unit>,
        timeOut: Boolean = false
    ) {
        // The Completable is built once and handed to whichever helper timeOut selects. Both
        // branches share the same success and error handling.
        val completable = apiInterfaceService.updateCartPaymentMode(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            paymentModeId
        )

        if (timeOut) {
            // subscribeCompletableTimeOut applies whatever limit it defines; no duration is chosen
            // in this class.
            subscribeCompletableTimeOut(
                completable,
                onSuccessEmpty(observer),
                { error -> errorEmitRawMessagePrintException(error, observer) }
            )
        } else {
            // In the untimed branch only the server or the network layer ends the call.
            subscribeCompletable(
                completable,
                onSuccessEmpty(observer),
                onError = { error ->
                    errorEmitRawMessagePrintException(error, observer)
                }
            )
        }
    }

    /**
     * Apply voucher from the user account to the current cart
     *
     * @param userMail     id (uid) - User identifier or one of the literals (current, anonymous).
     * @param voucherCode  The voucher code
     * @param ccuToken     The interior ccu access token (Bearer ...)
     * @param observer     [SingleObserver] which will be called after asynchronous call of the  method.
     * @param timeOut      If true the operation is subject to a timeout.
     */
    fun applyVoucherForCart(
        userMail: String,
        voucherCode: String,
        ccuToken: String,
        observer: SingleObserver<Unit>,
        timeOut: Boolean = false
    ) {
        // The voucher request is built once before branching; timeOut only decides whether
        // subscribeCompletableTimeOut or subscribeCompletable receives it.
        val applyVoucherCodeResponse = apiInterfaceService.applyVoucherCode(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            voucherCode
        )

        if (timeOut) {
            subscribeCompletableTimeOut(
                applyVoucherCodeResponse,
                onSuccessEmpty(observer),
                { error -> errorEmitRawMessagePrintException(error, observer) }
            )
        } else {
            subscribeCompletable(
                applyVoucherCodeResponse,
                onSuccessEmpty(observer),
                onError = { error ->
                    errorEmitRawMessagePrintException(error, observer)
                }
            )
        }
    }

    /**
     * Delete voucher applied for cart from the user account.
     *
     * @param userMail    id (uid) - User identifier or one of the literals (current, anonymous).
     * @param voucherCode The voucher code
     * @param ccuToken    The interior ccu access token (Bearer ...)
     * @param observer    [SingleObserver] which will be called after asynchronous call of the  method.
     * @param timeOut     If true the operation is subject to a timeout.
     */
    fun deleteVoucherFromCart(
        userMail: String,
        voucherCode: String,
        ccuToken: String,
        observer: SingleObserver<Unit>,
        timeOut: Boolean = false
    ) {
        // This mirrors applyVoucherForCart: one request, with timeOut choosing the subscribing
        // helper.
        val deleteVoucherCodeResponse = apiInterfaceService.deleteVoucherCode(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            voucherCode
        )

        if (timeOut) {
            subscribeCompletableTimeOut(
                deleteVoucherCodeResponse,
                onSuccessEmpty(observer),
                { error -> errorEmitRawMessagePrintException(error, observer) }
            )
        } else {
            subscribeCompletable(
                deleteVoucherCodeResponse,
                onSuccessEmpty(observer),
                onError = { error ->
                    errorEmitRawMessagePrintException(error, observer)
                }
            )
        }
    }

    /**
     * Get cart vouchers.
     *
     * @param userMail id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun getCartVouchers(
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<VoucherList>,
        timeOut: Boolean
    ) {
        val singleResponse = apiInterfaceService.getVouchers(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail
        )

        val single: Disposable
        if (timeOut) {
            // With timeOut set, the voucher list gets 5 seconds, measured from subscription.
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        } else {
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        }

        // Whichever branch ran, its Disposable is the one kept here.
        compositeDisposable.add(single)
    }

    /**
     * Executes the paypal payment.
     *
     * @param paymentId The payment ID.
     * @param orderId   The order ID.
     * @param userMail  The user identifier
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer  [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun executePaypalPayment(
        paymentId: String,
        orderId: String,
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<PaypalExecuteResponse>,
        timeOut: Boolean
    ) {
        // Argument order must follow executePaypalPayment in CartApiInterface, where orderId comes
        // before paymentId. That is the reverse of this method's own parameter order.
        val singleResponse = apiInterfaceService.executePaypalPayment(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            orderId,
            paymentId,
            paymentId
        )

        val single: Disposable
        if (timeOut) {
            // As with placeOrder, a timeout ends the wait but does not undo a payment request the
            // server has already received.
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        } else {
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        }

        // The payment subscription is kept so disposing compositeDisposable stops the observer
        // from being called.
        compositeDisposable.add(single)
    }

    /**
     * Places a new Order to SAPCx
     *
     * @param cartId  cartId (code) -  Cart code for logged in user, cart guid for anonymous user or 'current' for the last modified one.
     * @param userMail  id (uid) - User identifier or one of the literals (current, anonymous).
     * @param ccuToken The interior ccu access token (Bearer ...)
     * @param observer [SingleObserver] which will be called after asynchronous call of the method.
     * @param timeOut if true operation will be not longer than 5 seconds
     */
    fun placeOrder(
        cartId: String,
        userMail: String,
        ccuToken: String,
        observer: SingleObserver<Order>,
        timeOut: Boolean
    ) {
        // cartId is the first parameter of this method but goes after userMail here, in the order
        // CartApiInterface.placeOrder expects.
        val singleResponse = apiInterfaceService.placeOrder(
            urlRootPath,
            commonHeaders,
            ccuToken.buildTokenHeader(),
            userMail,
            cartId
        )

        val single: Disposable
        if (timeOut) {
            // The timeout only stops waiting for the answer. A request that already reached the
            // server is not recalled, so on a timeout the order may still have been placed.
            single = singleResponse
                .subscribeOn(subscribeScheduler).timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        } else {
            // Without timeOut the observer waits for whatever the server or network layer finally
            // returns.
            single = singleResponse
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { throwable ->
                        errorEmitRawMessagePrintException(
                            throwable,
                            observer
                        )
                    }
                )
        }

        // Once disposed, a late order response never reaches the observer, even if the order was
        // placed.
        compositeDisposable.add(single)
    }
}

/**
 * Same "errors" array shape the voucher handler reads; its type is "UnknownError".
 */
const val DEFAULT_ERROR_WITH_HYBRIS_FORMAT = "" +
    "{\"errors\" : [{ " +
    "\"codeError\" : \"UNKNOWN_ERROR\"," +
    " \"message\" : \"Server did not provide an error\"," +
    " \"type\" : \"UnknownError\" " +
    "} ]}"
const val VOUCHER_OPERATION_ERROR = "VoucherOperationError"
