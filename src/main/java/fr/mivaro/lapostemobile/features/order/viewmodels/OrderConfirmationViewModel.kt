/*
 * Drives an order confirmation screen through four `MutableLiveData` streams: the slip (label PDF)
 * flow, the order details, and the polled order state with its error flag. The slip flow runs in
 * three steps. A permission check posts `CheckInternet` with the order id, `downloadingSlip`
 * fetches the body, and `savingSlipColissimo` writes it to app storage and opens it. Order details
 * come from `OrderRepository` through one shared callback. Order state is polled through
 * `ConfirmationRepo` by a countdown timer that calls `getOrderState` on each tick.
 */
package fr.mivaro.lapostemobile.features.order.viewmodels

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.order.ConfirmationOrderState
import fr.mivaro.lapostemobile.api.data.order.Invoice
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.ConfirmationRepo
import fr.mivaro.lapostemobile.api.remote.repository.order.IOrderManager
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.features.order.controller.OrderStateLoopController
import fr.mivaro.lapostemobile.features.order.data.OrderRepository
import fr.mivaro.lapostemobile.features.order.domain.mapper.OrderMapper
import fr.mivaro.lapostemobile.features.order.domain.models.OrderConfirmationViewState
import fr.mivaro.lapostemobile.features.order.domain.models.OrderErrorWS
import fr.mivaro.lapostemobile.features.order.domain.models.SlipViewState
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.utils.FileDownloader
import fr.mivaro.lapostemobile.utils.PdfUtils
import fr.mivaro.lapostemobile.utils.PermissionUtils
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class OrderConfirmationViewModel(var orderRepository: OrderRepository, var confirmationRepository: ConfirmationRepo) : BaseViewModel() {
    /**
     * Moves from `LoadingState` to `Content` or an error during download, while the permission
     * step posts `CheckInternet` or `ErrorPermission`; every write uses `postValue`, so callbacks
     * and the worker thread can update it off the main thread.
     */
    val slipViewState = MutableLiveData<SlipViewState>()
    val confirmationViewState = MutableLiveData<OrderConfirmationViewState>()
    val colissimoOrderStateLiveData = MutableLiveData<ConfirmationOrderState.OrderStatus>()
    /**
     * Only ever set to true here, once for each failed poll.
     */
    val colissimoOrderErrorLiveData = MutableLiveData<Boolean>()

    fun handlePermissionCases(activity: BaseActivity, orderId: String) {
        PermissionUtils.handlePermissionCases(activity, object : Subscriber<Boolean?> {
            override fun onSubscribe(s: Subscription) {}
            // The emitted value is not inspected: each `onNext`, whatever it carries, posts
            // `CheckInternet` with the order id.
            override fun onNext(success: Boolean?) {
                slipViewState.postValue(SlipViewState.CheckInternet(orderId))
            }

            override fun onError(error: Throwable) {
                slipViewState.postValue(SlipViewState.ErrorPermission)
            }

            override fun onComplete() {}
        })
    }

    fun downloadingSlip(orderId: String) {
        // Posted before the request starts, so the screen shows progress until a callback answers.
        slipViewState.postValue(SlipViewState.LoadingState)
        orderRepository.downloadSlip(orderId, object : IOrderManager.GetSlipCallback {
            override fun onSlipLoaded(responseBody: ResponseBody?) {
                if (responseBody != null) {
                    slipViewState.postValue(SlipViewState.Content(responseBody, orderId))
                } else {
                    slipViewState.postValue(SlipViewState.ErrorGeneric)
                }
            }

            override fun onErrorSlip(error: ErrorResponse?) {
                // Only an error whose type is 11 becomes `ErrorTimeOutException`; a null error or
                // any other type becomes `ErrorGeneric`.
                if (error != null && error.type == 11) {
                    slipViewState.postValue(SlipViewState.ErrorTimeOutException)
                } else {
                    slipViewState.postValue(SlipViewState.ErrorGeneric)
                }
            }
        })
    }

    fun savingSlipColissimo(activity: BaseActivity, orderId: String, responseBody: ResponseBody) {
        // File writing runs on a plain new thread, which is why the failure state is sent with
        // `postValue`.
        Thread(Runnable {
            val filePath = activity.getString(R.string.slip_pdfs)
            // For example, an external files dir of "/x/files" and a `slip_pdfs` string of "slips"
            // give "/x/files/slips/".
            val pdfPath = activity.getExternalFilesDir(null)?.path + "/" + filePath + "/"
            val pdfName = activity.getString(R.string.label_file_name, orderId)
            val pdfFile = File(pdfPath)
            // Creates any missing parent folders; the result is ignored, so an existing folder is
            // fine.
            pdfFile.mkdirs()
            val localFile = File(pdfFile, pdfName)
            val res = FileDownloader.downloadFile(responseBody, localFile, activity)
            // A null result from `downloadFile` means nothing was written, so `ErrorGeneric` is
            // posted instead of opening the PDF.
            if (res != null) {
                PdfUtils.loadPdfUrlInBrowser(activity, res, "Étiquette")
            } else {
                slipViewState.postValue(SlipViewState.ErrorGeneric)
            }
        }).start()
    }

    fun loadingOrderDetails(orderCode: String) {
        // `Loading` is shown until the callback posts `Content` or an error.
        confirmationViewState.postValue(OrderConfirmationViewState.Loading)
        orderRepository.loadOrder(orderCode, generateOrderCallback())
    }

    /**
     * A null order and a load error both end in `OnErrorLoadingOrder`; only a failed token refresh
     * gets its own error, and invoice results are ignored.
     */
    private fun generateOrderCallback(): IOrderManager.GetOrderCallback {
        return object : IOrderManager.GetOrderCallback {
            override fun onOrderLoaded(order: Order?) {
                if (order != null) {
                    confirmationViewState.postValue(OrderConfirmationViewState.Content(OrderMapper.mapOrderConfirmationToDataState(order)))
                } else {
                    confirmationViewState.postValue(OrderConfirmationViewState.ErrorGettingOrder(OrderErrorWS.OnErrorLoadingOrder))
                }
            }

            override fun onBillOrderLoaded(invoice: Invoice) {}
            override fun onErrorLoadingOrder(error: ErrorResponse?) {
                confirmationViewState.postValue(OrderConfirmationViewState.ErrorGettingOrder(OrderErrorWS.OnErrorLoadingOrder))
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                confirmationViewState.postValue(OrderConfirmationViewState.ErrorGettingOrder(OrderErrorWS.OnRefreshTokenFailed))
            }
        }
    }

    // Polls the order state every 2 s for 16 s, then reports the order as delayed
    val orderStateLoopController: OrderStateLoopController = object : OrderStateLoopController {
        // Kept so `cancelLoop` can stop the running countdown; with no loop launched, the cancel
        // does nothing.
        override var timer: CountDownTimer? = null
        override fun launchLoop(orderCode: String, orderType: String) {
            timer = object : CountDownTimer(16000L, 2000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each tick starts its own coroutine without waiting for earlier ones, so
                    // several requests can be in flight together.
                    getOrderState(orderCode, orderType)
                }

                override fun onFinish() {
                    // Posted whatever states arrived earlier; only `cancelLoop` before the end
                    // prevents it.
                    colissimoOrderStateLiveData.postValue(ConfirmationOrderState.OrderStatus.DELAYED)
                }
            }.start()
        }

        override fun cancelLoop() {
            timer?.cancel()
        }
    }

    fun getOrderState(orderCode: String, orderType: String) {
        // Runs in `viewModelScope`, so a pending request is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            val result: ApiResult<ConfirmationOrderState> = confirmationRepository.getConfirmationOrderState(orderCode, orderType)
            when (result.status) {
                // A success with null data posts nothing; otherwise the status is mapped by its
                // enum name through `mapOrderState`.
                Status.SUCCESS -> result.data?.let {
                    colissimoOrderStateLiveData.postValue(ConfirmationOrderState.OrderStatus.mapOrderState(it.status.name))
                }
                Status.ERROR -> colissimoOrderErrorLiveData.postValue(true)
                else -> {}
            }
        }
    }
}
