/*
 * Fetches a signed-in customer's orders, invoices, slips, labels and images, and forwards each
 * result or error to an IOrderManager callback. Several public methods first call
 * MainManager.refreshTokenBeforeApiCall and put the real request in invokeApiCall, so
 * UserInformation.token and userId are read only when that runs. The other methods call
 * OrderService straight away with whatever credentials UserInformation holds. Errors are built
 * from the exception message, and the timeout-aware methods map TimeoutException to a dedicated
 * timeout ErrorResponse. Label requests go through OrderManagerHelper, which shares this class's
 * OrderService.
 */
package fr.mivaro.lapostemobile.api.remote.repository.order

import fr.mivaro.lapostemobile.api.data.order.Order as HybrisOrder
import fr.mivaro.mcommercelib.base.mngr.BaseApiCallback
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.mcommercelib.base.mngr.MainManager
import fr.mivaro.lapostemobile.api.data.order.BillOrder
import fr.mivaro.lapostemobile.api.data.order.Invoice
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderHistoryList
import fr.mivaro.lapostemobile.api.data.order.CartModificationList
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse
import fr.mivaro.lapostemobile.api.data.order.fcm.FCMOrderHistoryList
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.query.QueryOrder
import fr.mivaro.lapostemobile.api.query.QueryOrders
import fr.mivaro.lapostemobile.api.query.QueryOrdersPro
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.remote.service.OrderService
import fr.mivaro.lapostemobile.api.utils.ErrorHelper
import fr.mivaro.lapostemobile.api.utils.createErrorResponseFromJson
import fr.mivaro.lapostemobile.api.utils.createResponseWithError
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Library
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

import okhttp3.ResponseBody

/**
 * Implements IOrderManager over one OrderService built from the given root URL and headers.
 * Callers use the class only through callbacks: no method returns a value, and no Disposable is
 * kept, so a started request cannot be cancelled from here.
 */
class LPOrderManager constructor(
    urlRootPath: String,
    headers: Map<String, String> = mapOf()
) : IOrderManager {

    /**
     * Every request from this manager, including those made through orderHelper, goes through this
     * one service. When headers is omitted it defaults to an empty map.
     */
    private val orderService: OrderService = OrderService(urlRootPath, headers)
    /**
     * Gets the same orderService instance, so label calls use the same root path and headers as
     * the direct calls.
     */
    private val orderHelper: OrderManagerHelper = OrderManagerHelper(Mcv3Library.context, orderService)

    /**
     * Get a customer's order
     * @param OrderCode - the order code
     */
    override fun getOrderWithoutParameters(OrderCode: String, callback: IOrderManager.GetOrderCallback) {
        // If getInstance returns null, the safe call skips everything and the callback never hears
        // back. The first object only forwards a token refresh failure. The second holds the
        // request itself.
        MainManager.getInstance(Mcv3Library.context)?.refreshTokenBeforeApiCall(object: BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object: BaseApiCallback {
            override fun invokeApiCall() {
                // Delegating here means the token and userId are read when invokeApiCall runs, not
                // when getOrderWithoutParameters was called.
                getOrderWithoutParams(OrderCode, callback)
            }
        })
    }

    private fun getOrderWithoutParams(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        QueryOrder().code = orderCode

        // Success hands the Order straight to the callback. Any failure, timeouts included, is
        // turned into an ErrorResponse by parsing the exception message as JSON.
        orderService.getOrderWithoutParameters(UserInformation.token, UserInformation.userId, orderCode, object : SingleObserver<Order> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(order: Order) {
                callback.onOrderLoaded(order)
            }

            override fun onError(e: Throwable) {
                callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
            }
        })
    }

    /**
     * Get a customer's order
     * @param orderCode - the order code
     */
    override fun getOrder(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        MainManager.getInstance(Mcv3Library.context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                // Same refresh-then-call pattern as getOrderWithoutParameters, but it uses the
                // service's getOrder endpoint.
                getOrderFunc(orderCode, callback)
            }
        })
    }

    /**
     * Legacy variant. It reports through GetLegacyOrderCallback and receives HybrisOrder, which is
     * an import alias of the same Order class.
     */
    override fun getLegacyOrder(orderCode: String, callback: IOrderManager.GetLegacyOrderCallback) {
        MainManager.getInstance(Mcv3Library.context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                getLegacyOrderFunc(orderCode, callback)
            }
        })
    }

    private fun getOrderFunc(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        QueryOrder().code = orderCode
        orderService.getOrder(UserInformation.token, UserInformation.userId, orderCode, object : SingleObserver<Order> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(order: Order) {
                callback.onOrderLoaded(order)
            }

            override fun onError(e: Throwable) {
                callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
            }
        })
    }

    private fun getLegacyOrderFunc(orderCode: String, callback: IOrderManager.GetLegacyOrderCallback) {
        QueryOrder().code = orderCode
        // Failures are parsed the same way as in getOrderFunc. There is no special handling for
        // timeouts here.
        orderService.getLegacyOrder(UserInformation.token, UserInformation.userId, orderCode, object : SingleObserver<HybrisOrder> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(order: HybrisOrder) {
                callback.onOrderLoaded(order)
            }

            override fun onError(e: Throwable) {
                callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
            }
        })
    }

    /**
     * Timeout-aware variant of getOrder. It runs the same token refresh step first, then calls
     * getOrderWithTimeout.
     */
    override fun getOrderTimeOutNg(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        MainManager.getInstance(Mcv3Library.context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                getOrderWithTimeout(orderCode, callback)
            }
        })

    }

    private fun getOrderWithTimeout(orderCode: String, callback: IOrderManager.GetOrderCallback) {

        QueryOrder().code = orderCode

        // Uses the service's getOrderTimeOut endpoint, so this call can fail with
        // TimeoutException. The other order fetches have no case for that exception.
        orderService.getOrderTimeOut(UserInformation.token, UserInformation.userId, orderCode, object : SingleObserver<Order> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(order: Order) {
                callback.onOrderLoaded(order)
            }

            override fun onError(e: Throwable) {
                // A TimeoutException gets a ready-made timeout ErrorResponse, because its message
                // would not be a JSON error body. Any other exception goes through
                // createErrorResponseFromJson.
                if (e is TimeoutException) {
                    callback.onErrorLoadingOrder(ErrorResponse.newInstanceTimeOutException())
                } else {
                    callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
                }
            }
        })
    }

    /**
     * There is no token refresh step: the call runs at once with the stored token and userId. The
     * slip comes back as a raw ResponseBody, and reading and closing it is left to the callback.
     */
    override fun getSlip(orderCode: String, callback: IOrderManager.GetSlipCallback) {

        orderService.getSlip(UserInformation.token, UserInformation.userId, orderCode, object : SingleObserver<ResponseBody> {

            override fun onSuccess(responseBody: ResponseBody) {
                callback.onSlipLoaded(responseBody)
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                if (e is TimeoutException) {
                    callback.onErrorSlip(ErrorResponse.newInstanceTimeOutException())
                } else {
                    // Unlike the order calls, a non-timeout error here is first wrapped by
                    // createResponseWithError, then parsed by ErrorHelper.parseHybrisError.
                    callback.onErrorSlip(ErrorHelper.parseHybrisError(createResponseWithError(e.message!!)))
                }
            }
        })
    }

    /**
     * Fetches an invoice by its ID without refreshing the token. The result goes to
     * onBillOrderLoaded and errors go to onErrorLoadingOrder on the same GetOrderCallback. The
     * timeOut flag, false by default, is passed on unchanged as the service's last argument.
     */
    fun getBillOrder(invoiceID: String, callback: IOrderManager.GetOrderCallback, timeOut: Boolean = false) {

        orderService.getBillOrder(UserInformation.token, UserInformation.userId, invoiceID, object : SingleObserver<Invoice> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(invoice: Invoice) {
                callback.onBillOrderLoaded(invoice)
            }

            override fun onError(e: Throwable) {
                if (e is TimeoutException) {
                    callback.onErrorLoadingOrder(ErrorResponse.newInstanceTimeOutException())
                } else {
                    callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
                }
            }
        }, timeOut)
    }

    /**
     * Legacy counterpart of getBillOrder. It takes an order code rather than an invoice ID, yields
     * a BillOrder and reports through GetLegacyOrderCallback, with the same timeout mapping.
     */
    fun getLegacyBillOrder(orderCode: String, callback: IOrderManager.GetLegacyOrderCallback, timeOut: Boolean = false) {

        orderService.getLegacyBillOrder(UserInformation.token, UserInformation.userId, orderCode, object : SingleObserver<BillOrder> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(billOrder: BillOrder) {
                callback.onBillOrderLoaded(billOrder)
            }

            override fun onError(e: Throwable) {
                if (e is TimeoutException) {
                    callback.onErrorLoadingOrder(ErrorResponse.newInstanceTimeOutException())
                } else {
                    callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
                }
            }
        }, timeOut)
    }

    override fun postOrderRenew(OrderCode: String, callback: IOrderManager.GetCartModificationCallback) {

        // Asks the server to renew the given order, with no token refresh. The resulting
        // CartModificationList goes to onSuccess, and errors go to OnErrorLoadingCartModification.
        orderService.postOrderRenew(UserInformation.token, UserInformation.userId, OrderCode, object : SingleObserver<CartModificationList> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(cartModificationList: CartModificationList) {
                callback.onSuccess(cartModificationList)
            }

            override fun onError(e: Throwable) {
                callback.OnErrorLoadingCartModification(createErrorResponseFromJson(e.message!!))
            }
        })
    }
    /**
     * Get a customer's purchase history
     */
    override fun getOrders(callback: IOrderManager.GetOrdersCallback) {
        QueryOrders().statuses = "COMPLETED"
        // The history request always runs with timeOut set to false. Use getOrdersTimeOutNg to
        // choose the flag.
        MainManager.getInstance(Mcv3Library.context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                getOrdersList(callback,false )
            }
        })
    }

    /**
     * Get a customer's purchase history
     */
    override fun getOrdersTimeOutNg(callback: IOrderManager.GetOrdersCallback,timeOut:Boolean) {
        MainManager.getInstance(Mcv3Library.context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                // Identical to getOrders except that the caller's timeOut flag is passed through
                // to getOrdersList.
                getOrdersList(callback,timeOut )
            }
        })
    }

    private fun getOrdersList(callback: IOrderManager.GetOrdersCallback,timeOut:Boolean) {
        QueryOrders().statuses = "COMPLETED"

        // The history endpoint is keyed by UserInformation.ccuId rather than the token and userId
        // used by the other calls. Example of the filter below: orderSearch [A with status
        // CANCELLED_STATUS, null, B with any other status] gives [B].
        orderService.getFCMOrdersNG(UserInformation.ccuId,timeOut, object : SingleObserver<FCMOrderHistoryList> {

            override fun onSubscribe(d: Disposable) {

            }

            // If orders or orderSearch is null, the callback receives null rather than an empty
            // list. If every order is cancelled, it receives an empty list. Null entries are dropped.
            override fun onSuccess(orderHistoryList: FCMOrderHistoryList) {
                // We're getting all active orders (status is not cancelled)
                callback.onOrdersLoaded(orderHistoryList.data.orders?.orderSearch?.filterNotNull()?.filter { order->  order.orderStatus != CANCELLED_STATUS})
            }

            override fun onError(e: Throwable) {
                callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
            }
        })
    }

    override fun getOrdersPro(queryOrders: QueryOrdersPro, callback: IOrderManager.GetOrdersProCallback) {
        // Paging is driven entirely by QueryOrdersPro: its statuses, pageSize and currentPage are
        // sent as they are. Orders and pagination are passed to the callback separately so the
        // caller can request the next page.
        orderService.getOrdersPro(UserInformation.token, UserInformation.userId, queryOrders.statuses, queryOrders.pageSize, queryOrders.currentPage, object : SingleObserver<OrderHistoryList> {

            override fun onError(e: Throwable) {
                callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
            }

            override fun onSuccess(orderHistoryList: OrderHistoryList) {
                callback.onOrdersLoaded(orderHistoryList.orders, orderHistoryList.pagination)
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    // GET DELIVERY MODE PRO
    fun getDeliveryModePro(token: String, userEmail: String?, callback: IOrderManager.GetDeliveryModeProCallback) {
        // Uses the caller's token, not UserInformation.token. userEmail must not be null: the !!
        // throws NullPointerException before any request is made.
        this.orderService.getDeliveryModePro(token, userEmail!!, object : SingleObserver<DeliveryModeProResponse> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                callback.onError(createErrorResponseFromJson(e.message!!))
            }

            override fun onSuccess(t: DeliveryModeProResponse) {
                callback.onDeliveryModeProLoaded(t)
            }
        })
    }

    fun getLabelsColissimoTimeout(callback: IOrderManager.GetLabelsCallback) {
        // Delegates to the helper's timeout-aware label lookup. The helper takes userId first,
        // then token.
        orderHelper.getLabelsTimeOut(UserInformation.userId, UserInformation.token, callback)
    }

    fun getLabelsColissimoWithOutRefreshTimeout(callback: IOrderManager.GetLabelsCallback) {
        // Calls the helper's getLabelsList rather than getLabelsTimeOut, with the final flag set
        // to true. No token refresh is done here either.
        orderHelper.getLabelsList(UserInformation.userId, UserInformation.token, callback, true)
    }

    fun getImage(mcamId: String, type: String, format: String, orderId: String, callback: ICartManager.ImageCallback) {
        // The final false is passed to the service as its last argument.
        orderService.getImage(UserInformation.token, UserInformation.userId, mcamId, type, format, orderId, object : SingleObserver<ResponseBody> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(response: ResponseBody) {
                // bytes() reads the whole image body into memory before handing it over, so very
                // large images are held in full.
                callback.onImageSuccessfullyLoaded(response.bytes())
            }

            override fun onError(e: Throwable) {
                // Any failure is reduced to onImageError with no error detail, so callers cannot
                // tell timeouts from server errors.
                callback.onImageError()
            }
        }, false)

    }

    companion object {
        /**
         * getOrdersList drops an order only when its orderStatus exactly equals this string, and
         * the comparison is case-sensitive.
         */
        const val CANCELLED_STATUS = "Annulée"
    }

}
