/*
 * Wraps the order, invoice, slip, label and image endpoints of OrderApiInterface, plus one GraphQL
 * query of FCMApiInterface, in methods that report their result to a SingleObserver passed in by
 * the caller. Each method builds a Single from the token header, the user's mail and ids. Plain
 * variants hand that Single to the inherited subscribe helper. Timed variants chain subscribeOn,
 * timeout and observeOn themselves and register the Disposable in the inherited
 * compositeDisposable. Successes always pass through processServerResponseWithObject. Failures
 * reach the observer as their message, except a TimeoutException, which the timed chains forward
 * as is.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.order.BillOrder
import fr.mivaro.lapostemobile.api.data.order.CartModificationList
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse
import fr.mivaro.lapostemobile.api.data.order.Invoice
import fr.mivaro.lapostemobile.api.data.order.LabelsModel
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderHistoryList
import fr.mivaro.lapostemobile.api.data.order.fcm.FCMOrderHistoryList
import fr.mivaro.lapostemobile.api.manager.ServiceName
import fr.mivaro.lapostemobile.api.remote.HttpClientManager
import fr.mivaro.lapostemobile.api.remote.apiinterface.FCMApiInterface
import fr.mivaro.lapostemobile.api.remote.apiinterface.OrderApiInterface
import fr.mivaro.lapostemobile.api.utils.buildGraphQLQuery
import fr.mivaro.lapostemobile.api.utils.GraphQlRequest
import fr.mivaro.lapostemobile.api.utils.buildTokenHeader
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Keeps no per-request state; each call is independent. urlRootPath is the base passed to most
 * endpoints. commonHeaders, empty by default, is forwarded only by getOrderWithoutParameters,
 * getOrders, getOrdersTimeOutNg and getImage. By default requests subscribe on Schedulers.io() and
 * are observed on the Android main thread. Both schedulers and the HttpClientManager are handed to
 * SubscriptionManager, which supplies netManager, compositeDisposable and the subscribe helper.
 */
class OrderService constructor(private val urlRootPath: String,private val commonHeaders: Map<String, String> = emptyMap(),
    subscribeScheduler: Scheduler = Schedulers.io(),
    observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
    httpClientManager: HttpClientManager = HttpClientManager()) :
    SubscriptionManager(subscribeScheduler, observeScheduler,httpClientManager) {

    // Reference to Retrofit Service
    private val apiInterfaceService = netManager.getService(
        ServiceName.Phoenix,
        OrderApiInterface::class.java
    )

    /**
     * Both Retrofit services are obtained from the inherited netManager once, when the instance is
     * created, and reused for every call. This one, keyed by ServiceName.FCM, is used only by
     * getFCMOrdersNG.
     */
    private val apiFCMService = netManager.getService(
        ServiceName.FCM,
        FCMApiInterface::class.java
    )

    /**
     * Get Order details (history)
     * @param ccuToken
     * @param userMail
     * @param orderID
     * @param singleObserver
     */
    fun getOrder(ccuToken: String, userMail: String, orderID: String, singleObserver: SingleObserver<Order>) {
        // Plain pattern shared by most methods here: there is no deadline, and the error lambda
        // forwards only the throwable's message, so the observer cannot tell which exception type
        // occurred.
        subscribe(
            apiInterfaceService.getOrder(urlRootPath, buildTokenHeader(ccuToken), userMail, orderID),

            { successResponse -> processServerResponseWithObject(successResponse, singleObserver) },
            { error -> errorEmitRawMessage(error.message, singleObserver)}
        )
    }

    /**
     * Get LegacyOrder
     * @param ccuToken
     * @param userMail
     * @param orderID
     * @param singleObserver
     */
    fun getLegacyOrder(ccuToken: String, userMail: String, orderID: String, singleObserver: SingleObserver<fr.mivaro.lapostemobile.api.data.order.Order>) {
        // Ignores urlRootPath. The base is read from LPConfigProvider on every call and given a
        // fixed path suffix, so a changed legacyBaseURL applies to the next call without
        // rebuilding the service.
        subscribe(
            apiInterfaceService.getLegacyOrder(LPConfigProvider.get().legacyBaseURL+"/eboutiquecommercewebservices/v2/eboutique", buildTokenHeader(ccuToken), userMail, orderID),

            { successResponse -> processServerResponseWithObject(successResponse, singleObserver) },
            { error -> errorEmitRawMessage(error.message, singleObserver)}
        )
    }

    /**
     * Get Slip
     * @param userMail
     * @param ccuToken
     * @param orderId
     * @param singleObserver
     */
    fun getSlip(ccuToken: String?, userMail: String, orderId: String, singleObserver: SingleObserver<ResponseBody>) {
        // The timeout is chained before observeOn, so although timeout(long, TimeUnit) runs its
        // timer on Schedulers.computation(), a TimeoutException reaches the observer on
        // observeScheduler.
        val single = apiInterfaceService.getSlip(urlRootPath, buildTokenHeader(ccuToken), userMail, orderId)
            .subscribeOn(subscribeScheduler)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
        // Registered by hand because this chain bypasses the subscribe helper; without it,
        // clearing compositeDisposable would leave a pending slip download running.
        compositeDisposable.add(
            single.subscribe(
                { successResponse ->
                    processServerResponseWithObject(successResponse, singleObserver)

                },
                {
                    // A TimeoutException keeps its type so callers can test for it. Any other
                    // error reaches the observer only as its message via errorEmitRawMessage.
                    if (it is TimeoutException) {
                        singleObserver.onError(it)
                    } else {
                        errorEmitRawMessage(it.message, singleObserver)
                    }
                }
            )
        )
    }

    /**
     * Get order link threaded che la requete ne ramene jamais
     * @param ccuToken
     * @param userMail
     * @param orderID
     * @param observer
     */
    fun getOrderTimeOut(ccuToken: String, userMail: String, orderID: String, observer: SingleObserver<Order>) {
        // The request runs on a new thread with a 5 second timeout. Results are delivered on
        // observeScheduler, and clearing compositeDisposable cancels this call.
        compositeDisposable.add(apiInterfaceService.getOrder(urlRootPath,buildTokenHeader(ccuToken), userMail, orderID)
            .timeout(5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse ->
                    processServerResponseWithObject(successResponse, observer)
                },
                {
                    // Same split as in getSlip: only the timeout keeps its exception type.
                    if (it is TimeoutException) {
                        observer.onError(it)
                    } else {
                        errorEmitRawMessage(it.message, observer)
                    }
                }
            ))
    }

    /**
     * Get Order details filtered by urlParameters
     * @param ccuToken
     * @param userMail
     * @param orderID
     * @param observer
     */
    fun getOrderWithoutParameters(
        ccuToken: String?,
        userMail: String,
        orderID: String,
        observer: SingleObserver<Order>
    ) {
        // Unlike getOrder, this forwards commonHeaders and accepts a null ccuToken, which goes
        // straight to buildTokenHeader.
        subscribe(
            apiInterfaceService.getOrderWithoutParameters(commonHeaders, urlRootPath, buildTokenHeader(ccuToken), userMail, orderID),
            { successResponse -> processServerResponseWithObject(successResponse, observer) },
            { error -> errorEmitRawMessage(error.message, observer) }
        )
    }

    /**
     * Get billOrder
     * @param ccuToken
     * @param userMail
     * @param invoiceID
     * @param observer
     */
    fun getBillOrder(ccuToken: String?, userMail: String, invoiceID: String, observer: SingleObserver<Invoice>, timeOut: Boolean) {
        // Creating the Single does not send anything, because Retrofit's Rx adapter starts the
        // call on subscription. Building it once before the branch is therefore free whichever
        // path is taken.
        val billOrder = apiInterfaceService.getBillOrder(urlRootPath, buildTokenHeader(ccuToken), userMail, invoiceID)
        // true gives a 5 second deadline that ends in a TimeoutException; false has no deadline
        // and uses the subscribe helper.
        if (timeOut) {
            // subscribeOn comes before timeout here, the reverse of getOrderTimeOut. Either way
            // the subscription moves to the given scheduler, and the error is moved to
            // observeScheduler by the observeOn below.
            val single = billOrder
                .subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
            compositeDisposable.add(
                single.subscribe(
                    { successResponse ->
                        processServerResponseWithObject(successResponse, observer)

                    },
                    {
                        // Timeout forwarded as is; other errors reduced to their message.
                        if (it is TimeoutException) {
                            observer.onError(it)
                        } else {
                            errorEmitRawMessage(it.message, observer)
                        }
                    }
                )
            )
        } else {
            subscribe(
                billOrder,
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) }
            )
        }
    }

    /**
     * Get LegacybillOrder
     * @param ccuToken
     * @param userMail
     * @param orderID
     * @param observer
     */
    fun getLegacyBillOrder(ccuToken: String?, userMail: String, orderID: String, observer: SingleObserver<BillOrder>, timeOut: Boolean) {
        // Uses the same per-call legacy base URL rule as getLegacyOrder. The id sent is an order
        // id, whereas getBillOrder sends an invoice id.
        val billOrder = apiInterfaceService.getLegacyBillOrder(
            LPConfigProvider.get().legacyBaseURL+"/eboutiquecommercewebservices/v2/eboutique",
            buildTokenHeader(ccuToken), userMail, orderID)
        if (timeOut) {
            val single = billOrder
                .subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
            compositeDisposable.add(
                single.subscribe(
                    { successResponse ->
                        processServerResponseWithObject(successResponse, observer)
                    },
                    {
                        if (it is TimeoutException) {
                            observer.onError(it)
                        } else {
                            errorEmitRawMessage(it.message, observer)
                        }
                    }
                )
            )
        } else {
            subscribe(
                billOrder,
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) }
            )
        }
    }

    /**
     * Get Orders (history)
     * @param ccuToken
     * @param userMail
     * @param statuses
     * @param currentPage
     * @param pageSize
     * @param observer
     */
    fun getOrders(ccuToken: String?, userMail: String, statuses: String?, currentPage: Int, pageSize: Int,
                  observer: SingleObserver<OrderHistoryList>) {
        // The interface receives pageSize before currentPage, the reverse of this method's own
        // parameters. For example, getOrders(t, mail, null, 2, 20, obs) sends pageSize 20 and
        // currentPage 2. A null statuses is passed through unchanged.
        subscribe(
            apiInterfaceService.getOrders(commonHeaders, urlRootPath, buildTokenHeader(ccuToken), userMail, pageSize, currentPage, statuses),
            { successResponse -> processServerResponseWithObject(successResponse, observer) },
            { error -> errorEmitRawMessage(error.message, observer) }
        )
    }

    /**
     * Get Orders (history) with a time out of 10 sec
     * @param ccuToken
     * @param userMail
     * @param statuses
     * @param currentPage
     * @param pageSize
     * @param observer
     */
    fun getOrdersTimeOutNg(ccuToken: String?, userMail: String, statuses: String?, currentPage: Int, pageSize: Int,
                           observer: SingleObserver<OrderHistoryList>) {
        // Works like getOrderTimeOut, but with a 10 second timeout. Callbacks run on
        // observeScheduler, and the call is tracked in compositeDisposable.
        compositeDisposable.add(apiInterfaceService.getOrders(
            commonHeaders,
            urlRootPath,
            buildTokenHeader(ccuToken),
            userMail,
            pageSize,
            currentPage,
            statuses
        )
            .timeout(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(observeScheduler)
            .subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                {
                    // A 10 second expiry reaches the observer as the TimeoutException itself.
                    if (it is TimeoutException) {
                        observer.onError(it)
                    } else {
                        errorEmitRawMessage(it.message, observer)
                    }
                }
            ))
    }

    /**
     * Queries the user's orders through the FCM GraphQL endpoint. The caller supplies no token: it
     * is taken from the Mcv3Manager singleton, and when getInstance() or getToken() yields null,
     * buildTokenHeader receives null. The API key comes from LPConfigProvider on each call.
     */
    fun getFCMOrdersNG(userMail: String, timeOut: Boolean, observer: SingleObserver<FCMOrderHistoryList>) {
        // The query is built from userMail and the fixed "PART" argument, with an empty variables
        // map.
        val request = GraphQlRequest(buildGraphQLQuery(userMail, "PART"), emptyMap())
        var single =
            apiFCMService.getFCMOrdersNG(
                apiKey = LPConfigProvider.get().okapiKey,
                token = buildTokenHeader(Mcv3Manager.getInstance()?.getToken()),
                body = request
            )
        // The timeout is added before the subscribe helper, so expiry is not special-cased here.
        // Unlike the other timed methods, a TimeoutException reaches the observer only as its
        // message through errorEmitRawMessage.
        if (timeOut) {
            single = single.timeout(5, TimeUnit.SECONDS)
        }
        subscribe(
            single,
            { response -> processServerResponseWithObject(response, observer) },
            { error -> errorEmitRawMessage(error.message, observer) }
        )
    }

    /**
     * Get Orders Pro (history)
     * @param ccuToken
     * @param userMail
     * @param statuses
     * @param currentPage
     * @param pageSize
     * @param observer
     */
    fun getOrdersPro(ccuToken: String?,
                     userMail: String, statuses: String?, currentPage: Int, pageSize: Int,
                     observer: SingleObserver<OrderHistoryList>) {
        // Unlike getOrders, no commonHeaders are sent; the pageSize-before-currentPage argument
        // order still applies.
        subscribe(
            apiInterfaceService.getOrdersPro(urlRootPath, buildTokenHeader(ccuToken), userMail, pageSize, currentPage, statuses),
            { successResponse -> processServerResponseWithObject(successResponse, observer) },
            { error -> errorEmitRawMessage(error.message, observer) }
        )
    }

    /**
     * Put order (renew)
     * @param ccuToken
     * @param userMail
     * @param orderID
     * @param observer
     */
    fun postOrderRenew(ccuToken: String?,
                       userMail: String, orderID: String, observer: SingleObserver<CartModificationList>) {
        // Same plain pattern. The outcome of renewing orderID arrives as a CartModificationList,
        // and errors are reduced to their message.
        subscribe(
            apiInterfaceService.postOrderRenew(urlRootPath, buildTokenHeader(ccuToken), userMail, orderID),
            { successResponse -> processServerResponseWithObject(successResponse, observer) },
            { error -> errorEmitRawMessage(error.message, observer) }
        )
    }

    /**
     * Get delivery order
     * @param ccuToken
     * @param userMail
     * @param observer
     */
    fun getDeliveryModePro(ccuToken: String?,
                           userMail: String, observer: SingleObserver<DeliveryModeProResponse>) {
        // Takes no order id; delivery modes are requested for userMail only.
        subscribe(
            apiInterfaceService.getDeliveryModePro(urlRootPath, buildTokenHeader(ccuToken), userMail),
            { successResponse -> processServerResponseWithObject(successResponse, observer) },
            { error -> errorEmitRawMessage(error.message, observer) }
        )
    }

    /**
     * Gets LabelsModel
     */
    fun getLabelsColissimo(token: String?, userId: String, observer: SingleObserver<LabelsModel>, timeOut: Boolean = false) {
        // Built by hand instead of with buildTokenHeader: the Bearer prefix and a JSON Accept
        // header are set here. This map takes the place of commonHeaders, which this call never
        // sends.
        val headers: Map<String, String> = hashMapOf(
            "Accept" to "application/json",
            "Authorization" to "Bearer " + token
        )
        // timeOut defaults to false, so callers that omit it get no deadline. true uses a 10
        // second deadline, double the one in getSlip or getBillOrder.
        if(timeOut){
            val single = apiInterfaceService.getLabels(urlRootPath, headers, userId)
                .subscribeOn(subscribeScheduler)
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
            compositeDisposable.add(
                single.subscribe(// onSuccess
                    { response -> processServerResponseWithObject(response, observer) },
                    // onError
                    {
                        // Only a TimeoutException is forwarded unchanged.
                        if (it is TimeoutException) {
                            observer.onError(it)
                        } else {
                            // Passes the whole throwable rather than its message. This method is
                            // the only one here that uses errorEmitRawMessagePrintException, in
                            // both branches.
                            errorEmitRawMessagePrintException(it, observer)
                        }
                    }
                )
            )
        }else{
            subscribe(
                apiInterfaceService.getLabels(urlRootPath, headers, userId),
                { response -> processServerResponseWithObject(response, observer) },
                { error -> errorEmitRawMessagePrintException(error, observer) }
            )
        }
    }

    /**
     * Downloads an image as a raw ResponseBody. It passes no urlRootPath, and both branches set
     * the schedulers themselves instead of using the subscribe helper, so one Disposable is
     * registered at the end for either path.
     */
    fun getImage(token: String, userId: String, mcamId: String, type: String, format: String, orderId: String, observer: SingleObserver<ResponseBody>, timeOut: Boolean) {
        val image: Single<Response<ResponseBody>> =
            apiInterfaceService.getImage(commonHeaders, userId, buildTokenHeader(token), mcamId, type, format, orderId)
        // Left unassigned and set in exactly one branch; Kotlin's definite-assignment check
        // guarantees it holds a value before it is added below.
        val disposable: Disposable
        if (timeOut) {
            disposable = image
                .subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe({ processServerResponseWithObject(it, observer) },
                    {
                        // Timeout forwarded as is; other errors reduced to their message.
                        if (it is TimeoutException) {
                            observer.onError(it)
                        } else {
                            errorEmitRawMessage(it.message, observer)
                        }
                    })
        } else {
            disposable = image
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe({ processServerResponseWithObject(it, observer) },
                    { errorEmitRawMessage(it.message, observer) })
        }
        // One registration covers both branches, so clearing compositeDisposable cancels the
        // download whether or not a deadline was requested.
        compositeDisposable.add(disposable)
    }
}
