/*
 * Coordinates order-related backend calls, such as single orders, order history, bills, slips,
 * renewals, labels and images, for the signed-in user of the shop library. Each public method uses
 * OrderService, reads the user id and token from OCCServiceHelper when it is invoked, and turns
 * the RxJava SingleObserver result into a call on the caller's callback. Some entry points first
 * go through MainManager.refreshTokenBeforeApiCall and issue the request from invokeApiCall, while
 * others call the service directly. Errors become ErrorResponse objects built from the exception
 * message, and a TimeoutException becomes the standard timeout response in the timeout variants.
 * The companion creates one shared instance lazily.
 */
package fr.mivaro.mcommercelib.base.mngr.order

import android.content.Context

import fr.mivaro.lapostemobile.api.data.order.BillOrder
import fr.mivaro.lapostemobile.api.data.order.Colissimo.DeliveryModeProResponse
import fr.mivaro.lapostemobile.api.data.order.CartModificationList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderHistoryList
import com.calvitro.mobile.lib.commerce.framework.remote.service.OrderService
import fr.mivaro.lapostemobile.api.query.QueryOrder
import fr.mivaro.lapostemobile.api.query.QueryOrders
import fr.mivaro.lapostemobile.api.query.QueryOrdersPro
import com.calvitro.mobile.lib.commerce.service.OCCServiceHelper

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.base.LPAbstractManager
import fr.mivaro.mcommercelib.base.mngr.BaseApiCallback
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.mcommercelib.base.mngr.MainManager
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager.GetDeliveryModeProCallback
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager.GetLabelsCallback
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager.GetOrdersCallback
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager.GetOrdersProCallback
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager.GetOrdersProMcv3Callback
import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

import okhttp3.ResponseBody

/**
 * backendUrl, urlRootPath and headers are used only to build the OrderService, context is kept for
 * MainManager lookups and the label helper, and commerceServiceHelper supplies the identity on
 * every request.
 */
class LPOrderManager(private val context: Context,
                     backendUrl: String,
                     urlRootPath: String,
                     private val commerceServiceHelper: OCCServiceHelper,
                     headers: Map<String, String>) : LPAbstractManager(), IOrderManager {
  /**
   * Built once per manager, so every request from this instance uses the same base URL, root path
   * and headers.
   */
  private val orderService = OrderService(backendUrl, urlRootPath, headers)
  /**
   * Shares the same OrderService, so label requests go to the same backend with the same headers.
   */
  private val orderHelper = OrderManagerHelper(context,orderService)

  // Boxed-flag variant required by the interface; delegates to the primitive overload.
  override fun getOrdersTimeOutNg(callback: GetOrdersCallback, timeOut: kotlin.Boolean?) {
      // A null flag makes !! throw NullPointerException here, before any token refresh or request.
      getOrdersTimeOutNg(callback, timeOut!!)
  }

  /**
   * The request is issued only from invokeApiCall, after the refresh step. If
   * MainManager.getInstance returns null, the safe call skips everything and the callback is never
   * invoked.
   */
  override fun getOrderWithoutParameters(orderCode: String, callback: IOrderManager.GetOrderCallback) {


    MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
      override fun onRefreshTokenFailed(errorModel: ErrorModel) {
        // A failed refresh is forwarded as is through onRefreshTokenFailed; the order request is
        // made only from invokeApiCall below.
        callback.onRefreshTokenFailed(errorModel)
      }


    }, object : BaseApiCallback {
      override fun invokeApiCall() {
        getOrderWithoutParams(orderCode, callback)

      }

    })
  }
    /**
     * Token and user id are read when this runs, which is after the refresh step, so the values
     * current at that moment go into the request.
     */
    private fun getOrderWithoutParams(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        QueryOrder().code = orderCode
        orderService.getOrderWithoutParameters(getUserToken(), getUserId(), orderCode,
                object : SingleObserver<Order> {
                    override fun onSuccess(order: Order) {
                        callback.onOrderLoaded(order)
                    }

                    override fun onError(e: Throwable) {
                        // The exception message is handed to createErrorResponseFromJson as the
                        // error body. If the throwable has a null message, !! throws inside
                        // onError and the callback gets nothing.
                        callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))

                    }

                    // The Disposable is not kept, so this manager holds no handle to cancel a
                    // request in flight.
                    override fun onSubscribe(d: Disposable) {
                    }
                }

        )
    }


    /**
     * Same refresh-then-call pattern as getOrderWithoutParameters, but the request goes to
     * orderService.getOrder.
     */
    override fun getOrder(orderCode: String, callback: IOrderManager.GetOrderCallback) {

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(errorModel: ErrorModel) {
                callback.onRefreshTokenFailed(errorModel)
            }


        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                getOrderFunc(orderCode, callback)

            }

        })
    }
    private fun getOrderFunc(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        QueryOrder().code = orderCode
        orderService.getOrder(getUserToken(), getUserId(), orderCode,
                object : SingleObserver<Order> {
                    override fun onSuccess(order: Order) {
                        callback.onOrderLoaded(order)
                    }

                    override fun onError(e: Throwable) {
                        callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))

                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }

        )
    }

   /**
    * Timeout-aware variant: after the refresh step it goes to getOrderWithTimeout, which reports
    * timeouts separately.
    */
   override fun getOrderTimeOutNg(orderCode: String, callback: IOrderManager.GetOrderCallback) {
    MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
      override fun onRefreshTokenFailed(errorModel: ErrorModel) {
        callback.onRefreshTokenFailed(errorModel)
      }
    }, object : BaseApiCallback {
      override fun invokeApiCall() {
      getOrderWithTimeout(orderCode, callback)
      }

    })

  }
    private fun getOrderWithTimeout(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        QueryOrder().code = orderCode
       orderService.getOrderTimeOut(getUserToken(), getUserId(), orderCode,
                object : SingleObserver<Order> {
                    override fun onSuccess(order: Order) {
                        callback.onOrderLoaded(order)
                    }

                    override fun onError(e: Throwable) {
                        // A TimeoutException has no JSON message to parse, so it is mapped to the
                        // standard timeout ErrorResponse. This lets callers tell a slow network
                        // apart from a server error.
                        if (e is TimeoutException) {
                            callback.onErrorLoadingOrder(ErrorResponse.newInstanceTimeOutException())
                        } else
                            callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))

                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }

                )
    }


    /**
     * There is no refresh step here; the token held by commerceServiceHelper at call time is used
     * as is. The slip comes back as a raw ResponseBody for the caller to read.
     */
    override fun getSlip(orderCode: String, callback: IOrderManager.GetSlipCallback) {
        orderService.getSlip(getUserToken(), getUserId(), orderCode, object : SingleObserver<ResponseBody> {
            override fun onSuccess(responseBody: ResponseBody) {
                callback.onSlipLoaded(responseBody)
            }

            override fun onError(e: Throwable) {
                if (e is TimeoutException) {
                    callback.onErrorSlip(ErrorResponse.newInstanceTimeOutException())
                } else
                    callback.onErrorSlip(ErrorHelper.parseHybrisError(createResponseWithError(e.message!!)))
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    /**
     * Interface entry point, which fixes timeOut to false.
     */
    override fun getBillOrder(orderCode: String, callback: IOrderManager.GetOrderCallback) = getBillOrder(orderCode, callback, false)

    /**
     * timeOut is passed through as the last argument of orderService.getBillOrder, and there is no
     * refresh step. The result arrives through onBillOrderLoaded on the same GetOrderCallback used
     * for plain orders.
     */
    fun getBillOrder(orderCode: String, callback: IOrderManager.GetOrderCallback, timeOut: Boolean = false) {
        orderService.getBillOrder(getUserToken(), getUserId(), orderCode, object : SingleObserver<BillOrder> {
            override fun onSuccess(billOrder: BillOrder) {
                callback.onBillOrderLoaded(billOrder)
            }

            override fun onError(e: Throwable) {
                if (e is TimeoutException) {
                    callback.onErrorLoadingOrder(ErrorResponse.newInstanceTimeOutException())
                } else
                    callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
            }


            override fun onSubscribe(d: Disposable) {

            }
        }, timeOut)
    }


    /**
     * Asks the backend to renew an order and hands the resulting CartModificationList to the
     * callback. No token refresh is done first.
     */
    override fun postOrderRenew(orderCode: String, callback: IOrderManager.GetCartModificationCallback) {
        orderService.postOrderRenew(getUserToken(), getUserId(), orderCode, object : SingleObserver<CartModificationList> {
            override fun onSuccess(cartModificationList: CartModificationList) {
                callback.onSuccess(cartModificationList)
            }

            override fun onError(e: Throwable) {
                callback.OnErrorLoadingCartModification(createErrorResponseFromJson(e.message!!))
            }

            override fun onSubscribe(d: Disposable) {
            }
        })


    }

    /**
     * Runs after the token refresh and always uses the non-timeout path of getOrdersList.
     */
    override fun getOrders(callback: GetOrdersCallback) {
        val queryOrders = QueryOrders()
        queryOrders.statuses = "COMPLETED"


        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(errorModel: ErrorModel) {
                callback.onRefreshTokenFailed(errorModel)
            }

        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                getOrdersList(callback, false)

            }

        })
    }

    /**
     * Public primitive overload that the boxed interface method forwards to; timeOut decides which
     * service endpoint getOrdersList calls.
     */
    fun getOrdersTimeOutNg(callback: GetOrdersCallback, timeOut: kotlin.Boolean) {


        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(errorModel: ErrorModel) {
                callback.onRefreshTokenFailed(errorModel)
            }

        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                getOrdersList(callback, timeOut)

            }

        })
    }

    /**
     * Status is fixed to COMPLETED, and currentPage and pageSize come from a fresh QueryOrders; if
     * either is null, !! throws before the request. Only the orders list reaches the callback, and
     * pagination is dropped.
     */
    private fun getOrdersList(callback: GetOrdersCallback, timeOut: kotlin.Boolean) {
        val queryOrders = QueryOrders()
        queryOrders.statuses = "COMPLETED"
        // true selects the timeout endpoint, which reports a TimeoutException as the standard
        // timeout response; false selects the plain endpoint, where every error is parsed from the
        // message.
        if (timeOut) {
            orderService.getOrdersTimeOutNg(getUserToken(), getUserId(), queryOrders.statuses, queryOrders.currentPage!!, queryOrders.pageSize!!,
                    object : SingleObserver<OrderHistoryList> {
                        override fun onSuccess(orderHistoryList: OrderHistoryList) {
                            callback.onOrdersLoaded(orderHistoryList.orders)
                        }

                        override fun onError(e: Throwable) {
                            if (e is TimeoutException) {
                                callback.onErrorLoadingOrder(ErrorResponse.newInstanceTimeOutException())
                            } else
                                callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
        } else {
            orderService.getOrders(getUserToken(), getUserId(), queryOrders.statuses, queryOrders.currentPage!!, queryOrders.pageSize!!,
                    object : SingleObserver<OrderHistoryList> {
                        override fun onSuccess(orderHistoryList: OrderHistoryList) {
                            callback.onOrdersLoaded(orderHistoryList.orders)
                        }

                        override fun onError(e: Throwable) {
                            callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
        }
    }

    /**
     * The caller supplies the query, and there is no refresh step. Orders and pagination are both
     * passed on so the caller can request further pages. currentPage and pageSize must be non-null
     * or !! throws.
     */
    override fun getOrdersPro(queryOrders: QueryOrdersPro, callback: GetOrdersProCallback) {
        orderService.getOrdersPro(getUserToken(), getUserId(), queryOrders.statuses, queryOrders.currentPage!!, queryOrders.pageSize!!,
                object : SingleObserver<OrderHistoryList> {
                    override fun onSuccess(orderHistoryList: OrderHistoryList) {
                        callback.onOrdersLoaded(orderHistoryList.orders, orderHistoryList.pagination)
                    }

                    override fun onError(e: Throwable) {
                        callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * Same service call as getOrdersPro, wrapped in the refresh step; the Mcv3 callback also
     * receives onRefreshTokenFailed.
     */
    override fun getOrdersProMcv3(queryOrders: QueryOrdersPro, callback: GetOrdersProMcv3Callback) {


        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(errorModel: ErrorModel) {
                callback.onRefreshTokenFailed(errorModel)
            }

        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                // queryOrders is read when invokeApiCall runs, not when getOrdersProMcv3 was
                // called, so changes made to it in between take effect in the request.
                orderService.getOrdersPro(getUserToken(), getUserId(), queryOrders.statuses, queryOrders.currentPage!!, queryOrders.pageSize!!,
                        object : SingleObserver<OrderHistoryList> {
                            override fun onSuccess(orderHistoryList: OrderHistoryList) {
                                callback.onOrdersLoaded(orderHistoryList.orders, orderHistoryList.pagination)
                            }

                            override fun onError(e: Throwable) {
                                callback.onErrorLoadingOrder(createErrorResponseFromJson(e.message!!))
                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })

            }

        })
    }

    /**
     * Uses the token passed in rather than commerceServiceHelper's. userEmail is declared
     * nullable, but !! requires it to be non-null.
     */
    fun getDeliveryModePro(token: String, userEmail: String?, callback: GetDeliveryModeProCallback) {
        orderService.getDeliveryModePro(token, userEmail!!, object : SingleObserver<DeliveryModeProResponse> {
            override fun onSuccess(t: DeliveryModeProResponse) {
                callback.onDeliveryModeProLoaded(t)
            }

            override fun onError(e: Throwable) {
                callback.onError(createErrorResponseFromJson(e.message!!))
            }

            override fun onSubscribe(d: Disposable) {

            }

        })

    }

    /**
     * Read from the helper on each call; nothing is cached in this manager.
     */
    private fun getUserId(): String {
        return commerceServiceHelper.getUserId()
    }

    /**
     * May be null; most calls pass it on as is, while getImage demands it with !!.
     */
    private fun getUserToken(): String? {
        return commerceServiceHelper.getUserToken()
    }
    /**
     * Delegates to OrderManagerHelper with the current user id and token, using its timeout
     * variant.
     */
    fun getLabelsColissimoTimeout(callback: GetLabelsCallback) {
        orderHelper.getLabelsTimeOut(getUserId(), getUserToken(), callback);
    }
    /**
     * Goes to orderHelper.getLabelsList instead, with its trailing flag set to true.
     */
    fun getLabelsColissimoWithOutRefreshTimeout(callback: GetLabelsCallback) {
        orderHelper.getLabelsList(getUserId(), getUserToken(), callback, true)
    }
    /**
     * A null token makes !! throw before the request. The trailing false is passed through to
     * orderService.getImage.
     */
    fun getImage(mcamId: String, type: String, format: String, orderId: String, imageCallback: ICartManager.ImageCallback) {
        orderService.getImage(getUserToken()!!, getUserId(), mcamId, type, format, orderId,
          object : SingleObserver<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
              // bytes() reads the whole body into memory, so the callback gets the complete image
              // as a byte array.
              imageCallback.onImageSuccessfullyLoaded(response.bytes())
            }

            override fun onError(e: Throwable) {
              // Every failure, timeouts included, reaches the caller only as onImageError, with no
              // error detail.
              imageCallback.onImageError()
            }

            override fun onSubscribe(d: Disposable) {
            }

          }, false)
      }
    companion object {
        /**
         * Set only by initInstance; the no-argument getInstance does not read it.
         */
        private var instance: LPOrderManager? = null

        @JvmStatic
        fun getInstance(): LPOrderManager {
            return BoutiqueMainManager.getInstance().orderManager
        }

        /**
         * Creates the instance on the first call. Later calls ignore all their arguments and
         * return the existing one.
         */
        fun getInstance(context: Context,
                        backendUrl: String?,
                        urlRootPath: String?,
                        commerceServiceHelper: OCCServiceHelper,
                        headers: Map<String, String>): LPOrderManager {
            if (instance == null) {
                initInstance(context, backendUrl, urlRootPath, commerceServiceHelper, headers)
            }
            // Non-null here because initInstance either stores an instance or throws.
            return instance!!
        }

        /**
         * The second parameter receives urlRootPath from getInstance and is passed on as the
         * constructor's urlRootPath.
         */
        private fun initInstance(context: Context,
                                 baseUrl: String?,
                                 googleApiKey: String?,
                                 commerceServiceHelper: OCCServiceHelper,
                                 headers: Map<String, String>) {
            // If either value is null, an IllegalArgumentException is thrown and nothing is
            // stored. For example, getInstance(ctx, url, null, helper, headers) throws and
            // instance stays null, so the next call tries again.
            if (baseUrl == null || googleApiKey == null) {
                throw IllegalArgumentException("When calling getInstance() for the first time, non null baseUrl and googleApiKey must be provided")
            }
            instance = LPOrderManager(context, baseUrl, googleApiKey, commerceServiceHelper, headers)
        }
    }
}
