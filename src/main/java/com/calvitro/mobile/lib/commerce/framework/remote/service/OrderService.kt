package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.order.BillOrder
import fr.mivaro.lapostemobile.api.data.order.CartModificationList
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse
import com.calvitro.mobile.lib.commerce.data.order.LabelsModel
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderHistoryList
import com.calvitro.mobile.lib.commerce.framework.remote.HybrisNetworkManager
import com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces.OrderApiInterface
import com.calvitro.mobile.lib.commerce.framework.remote.utils.buildTokenHeader
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.util.concurrent.TimeoutException
import java.util.concurrent.TimeUnit

/**
 * Calls are subscribed on subscribeScheduler and observed on observeScheduler, which default to
 * the io pool and the Android main thread. backendUrl is used only to build the default
 * HybrisNetworkManager, so it is ignored when one is passed in.
 */
class OrderService(
        backendUrl: String,
        private val urlRootPath: String,
        private val commonHeaders: Map<String, String> = emptyMap(),
        subscribeScheduler: Scheduler = Schedulers.io(),
        observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
        hybrisNetworkManager: HybrisNetworkManager = HybrisNetworkManager(backendUrl)) : RemoteService(subscribeScheduler, observeScheduler, hybrisNetworkManager) {

    /**
     * Built once per service from netManager and shared by every request below.
     */
    private val apiInterfaceService: OrderApiInterface = netManager.getHybrisService(OrderApiInterface::class.java)

    /**
     * Retrieves an Order model based on the specified order code for the current user.
     *
     * @param ccuToken  the token
     * @param userMail  the user identifier
     * @param orderID   the order code
     * @param singleObserver the single observer
     */
    fun getOrder(ccuToken: String?, userMail: String, orderID: String, singleObserver: SingleObserver<Order>) {

        // Only error.message is forwarded, so the exception type is lost and a null message is
        // passed through as null.
        subscribe(apiInterfaceService.getOrder(urlRootPath, buildTokenHeader(ccuToken), userMail, orderID),
                { successResponse -> processServerResponseWithObject(successResponse, singleObserver) },
                { error -> errorEmitRawMessage(error.message, singleObserver) })
    }

    /**
     * Retrieves a return slip for a given order id.
     *
     * @param ccuToken the token
     * @param userMail the user identifier
     * @param orderId the order id
     * @param singleObserver the single observer
     */
    fun getSlip(ccuToken: String?, userMail: String, orderId: String, singleObserver: SingleObserver<ResponseBody>) {

        // Because timeout precedes observeOn, a TimeoutException reaches singleObserver on
        // observeScheduler.
        val single = apiInterfaceService.getSlip(urlRootPath, buildTokenHeader(ccuToken), userMail, orderId)
                .timeout(5L, TimeUnit.SECONDS)
                .subscribeOn(this.subscribeScheduler)
                .observeOn(this.observeScheduler)

        val disposable = single.subscribe(
                { successResponse -> processServerResponseWithObject(successResponse, singleObserver) },
                { error ->
                    when(error) {
                        is TimeoutException -> singleObserver.onError(error)
                        else -> errorEmitRawMessage(error.message, singleObserver)
                    }
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Retrieves an Order model based on the specified order code for the current user.
     *
     * @param ccuToken  the token
     * @param userMail  the user identifier
     * @param orderID   the order code
     * @param observer the single observer
     */
    fun getOrderTimeOut(ccuToken: String?, userMail: String, orderID: String, observer: SingleObserver<Order>) {
        // The disposable from this chain is kept, so clearing compositeDisposable cancels this
        // request.
        val disposable = apiInterfaceService.getOrder(
                urlRootPath,
                buildTokenHeader(ccuToken),
                userMail,
                orderID)
                .timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(observeScheduler)
                .subscribe(
                        { successResponse -> processServerResponseWithObject(successResponse, observer) },
                        { error ->
                            when (error) {
                                is TimeoutException -> observer.onError(error)
                                else -> errorEmitRawMessage(error.message, observer)
                            }
                        }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Retrieves an Order model based on the specified order code for the current user.
     *
     * @param ccuToken  the token
     * @param userMail  the user identifier
     * @param orderID   the order code
     * @param observer the single observer
     */
    fun getOrderWithoutParameters(ccuToken: String?, userMail: String, orderID: String, observer: SingleObserver<Order>) {
        // Unlike getOrder, this request also sends commonHeaders.
        subscribe(apiInterfaceService.getOrderWithoutParameters(commonHeaders, urlRootPath, buildTokenHeader(ccuToken), userMail, orderID),
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })
    }

    /**
     * When timeOut is true, the request fails after 5 seconds with a TimeoutException. Otherwise
     * it goes through the shared subscribe path, where every error becomes its message.
     */
    fun getBillOrder(ccuToken: String?, userMail: String, orderID: String, observer: SingleObserver<BillOrder>, timeOut: Boolean) {
        if (timeOut) {
            val single = apiInterfaceService.getBillOrder(urlRootPath, buildTokenHeader(ccuToken), userMail, orderID)
                    .timeout(5L, TimeUnit.SECONDS)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
            // The disposable is added to compositeDisposable so that clearing it cancels the
            // request.
            val disposable = single.subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error ->
                        when(error) {
                            is TimeoutException -> observer.onError(error)
                            else -> errorEmitRawMessage(error.message, observer)
                        }
                    })
            compositeDisposable.add(disposable)
        } else {
            subscribe(apiInterfaceService.getBillOrder(urlRootPath, buildTokenHeader(ccuToken), userMail, orderID),
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessage(error.message, observer) })
        }
    }

    /**
     * Retrieves a list of orders for the current user.
     *
     * @param ccuToken      the token
     * @param userMail      the user identifier
     * @param statuses      the statuses
     * @param currentPage   current page number
     * @param pageSize      number of items returned per page
     * @param observer      the single observer
     */
    fun getOrders(ccuToken: String?, userMail: String, statuses: String?, currentPage: Int, pageSize: Int, observer: SingleObserver<OrderHistoryList>) {
        // The interface takes pageSize before currentPage, the reverse of this method's own
        // parameter order.
        subscribe(apiInterfaceService.getOrders(commonHeaders, urlRootPath, buildTokenHeader(ccuToken), userMail, pageSize, currentPage, statuses),
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })
    }

    /**
     * Retrieves a list of orders for the current user.
     *
     * @param ccuToken      the token
     * @param userMail      the user identifier
     * @param statuses      the statuses
     * @param currentPage   current page number
     * @param pageSize      number of items returned per page
     * @param observer      the single observer
     */
    fun getOrdersTimeOutNg(ccuToken: String?, userMail: String, statuses: String?, currentPage: Int, pageSize: Int, observer: SingleObserver<OrderHistoryList>) {
        // Same 10 second limit and thread rules as getOrderTimeOut, and this disposable is kept
        // too.
        val disposable = apiInterfaceService.getOrders(
                commonHeaders,
                urlRootPath,
                buildTokenHeader(ccuToken), userMail,
                pageSize,
                currentPage,
                statuses)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(observeScheduler)
                .subscribe(
                        { successResponse -> processServerResponseWithObject(successResponse, observer) },
                        { error ->
                            when (error) {
                                is TimeoutException -> observer.onError(error)
                                else -> errorEmitRawMessage(error.message, observer)
                            }
                        }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Retrieves a list of orders Responsive pro for the current user.
     *
     * @param ccuToken      the token
     * @param userMail      the user identifier
     * @param statuses      the statuses
     * @param currentPage   current page number
     * @param pageSize      number of items returned per page
     * @param observer      the single observer
     */
    fun getOrdersPro(ccuToken: String?, userMail: String, statuses: String?, currentPage: Int, pageSize: Int, observer: SingleObserver<OrderHistoryList>) {
        // No commonHeaders are sent here, unlike getOrders.
        subscribe(apiInterfaceService.getOrdersPro(urlRootPath, buildTokenHeader(ccuToken), userMail, pageSize, currentPage, statuses),
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })
    }

    fun postOrderRenew(ccuToken: String?, userMail: String, orderID: String, observer: SingleObserver<CartModificationList>) {
        subscribe(apiInterfaceService.postOrderRenew(urlRootPath, buildTokenHeader(ccuToken), userMail, orderID),
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })
    }

    fun getDeliveryModePro(ccuToken: String?, userMail: String, observer: SingleObserver<DeliveryModeProResponse>) {
        subscribe(apiInterfaceService.getDeliveryModePro(urlRootPath, buildTokenHeader(ccuToken), userMail),
                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                { error -> errorEmitRawMessage(error.message, observer) })
    }

    /**
     * Builds its own Accept and Bearer headers instead of using buildTokenHeader or commonHeaders.
     * timeOut defaults to false, and true allows 10 seconds.
     */
    fun getLabelsColissimo(token: String?, userId: String, observer: SingleObserver<LabelsModel>, timeOut: Boolean = false) {
        // The token is put into the header as is, so a null token is sent as the literal text
        // "Bearer null".
        val headers = hashMapOf<String, String>("Accept" to "application/json", "Authorization" to "Bearer $token")
        if (timeOut) {
            val single = apiInterfaceService.getLabels(urlRootPath, headers, userId)
                    .timeout(10L, TimeUnit.SECONDS)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
            val disposable = single.subscribe(
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error ->
                        when(error) {
                            is TimeoutException -> observer.onError(error)
                            else -> errorEmitRawMessagePrintException(error, observer)
                        }
                    })
            compositeDisposable.add(disposable)
        } else {
            subscribe(apiInterfaceService.getLabels(urlRootPath, headers, userId),
                    { successResponse -> processServerResponseWithObject(successResponse, observer) },
                    { error -> errorEmitRawMessagePrintException(error, observer) })
        }
    }

    fun getImage(token:String, userId:String, mcamId:String, type: String, format : String, orderId : String, observer: SingleObserver<ResponseBody>, timeOut: Boolean) {

        // The call gets commonHeaders and userId ahead of the token header, and takes no
        // urlRootPath.
        val single = apiInterfaceService.getImage(commonHeaders, userId, buildTokenHeader(token), mcamId, type, format, orderId)

        // Both branches use the injected schedulers and differ only by the 5 second timeout and
        // how a TimeoutException is reported.
        val disposable = when (timeOut) {
            true -> {
                single.timeout(5L, TimeUnit.SECONDS)
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                                { error ->
                                    when (error) {
                                        is TimeoutException -> observer.onError(error)
                                        else -> errorEmitRawMessage(error.message, observer)
                                    }
                                })
            }

            else -> {
                single.subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                { successResponse -> processServerResponseWithObject(successResponse, observer) },
                                { error -> errorEmitRawMessage(error.message, observer) })
            }
        }
        // Registered whichever branch ran, so clearing compositeDisposable cancels the download in
        // both modes.
        this.compositeDisposable.add(disposable)
    }

}
