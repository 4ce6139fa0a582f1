/*
 * Prepares what an order screen shows for one parcel and handles its label file. setUpDatas turns
 * a cart item into one ColissimoDetailsViewState, reusing the cart detail view model's text
 * builders and adding a status text and color. downloadingSlip asks the order repository for the
 * label and reports loading, content or error through slipViewState. savingSlipColissimo takes
 * such a body, writes it on a background thread and reports only failure back through
 * slipViewState.
 */
package fr.mivaro.lapostemobile.features.colissimo

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.order.IOrderManager
import fr.mivaro.lapostemobile.features.cart.colissimoCartDetail.ColissimoCartDetailsViewModel
import fr.mivaro.lapostemobile.features.order.data.OrderRepository
import fr.mivaro.lapostemobile.features.order.domain.models.SlipViewState
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.StatusColi
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.utils.FileDownloader
import fr.mivaro.lapostemobile.utils.PdfUtils
import okhttp3.ResponseBody
import java.io.File

/**
 * The Colissimo block of an order: the parcel's texts (as in the cart, plus its status) and its
 * label (slip), which can be downloaded while the parcel waits to be dropped off.
 */
class ColissimoDetailsViewModel(private val orderRepository: OrderRepository) : BaseViewModel() {

    /**
     * Posted once per setUpDatas call, so observers receive the whole state at once.
     */
    val colissimoDetailsViewStateLiveData = MutableLiveData<ColissimoDetailsViewState>()
    /**
     * For a download it goes LoadingState, then Content, ErrorTimeOutException or ErrorGeneric.
     * savingSlipColissimo can also post ErrorGeneric when writing fails.
     */
    val slipViewState = MutableLiveData<SlipViewState>()

    // The cart detail already turns a parcel into its texts; the order block shows the same ones.
    private val cartTexts = ColissimoCartDetailsViewModel()

    /**
     * The context must be a FragmentActivity, because the cart builders are given the activity;
     * any other context throws ClassCastException at the cast. Using postValue lets this run off
     * the main thread, and only the latest of several quick calls reaches observers.
     */
    fun setUpDatas(context: Context, cartItemModel: CartItemModel) {
        val activity = context as FragmentActivity
        // A null status gives null text and color and still allows the label download.
        // READY_FOR_PICKUP is the only listed status that allows it. Example: LABEL_EXPIRED yields
        // its expired text, the error color and shouldDownloadSlips false.
        val status = cartItemModel.statusColi
        colissimoDetailsViewStateLiveData.postValue(
            ColissimoDetailsViewState(
                title = cartTexts.buildTitle(cartItemModel.colissimoDeliveryAddress, activity),
                characteristics = cartTexts.buildCharacteristics(cartItemModel, activity),
                senderAddress = cartTexts.buildAddress(cartItemModel.colissimoSenderAddress),
                recipientAddress = cartTexts.buildAddress(cartItemModel.colissimoDeliveryAddress),
                depositMode = cartTexts.formatDepositMode(cartItemModel.colissimoDepositMode, activity),
                deliveryMode = cartTexts.formatDeliveryMode(cartItemModel.colissimoDeliveryMode, activity),
                descriptionStatus = status?.let { context.getString(statusText(it)) },
                descriptionStatusColor = status?.let { ContextCompat.getColor(context, statusColor(it)) },
                shouldDownloadSlips = status == null || status == StatusColi.READY_FOR_PICKUP
            )
        )
    }

    /**
     * An expression when with no else, so every StatusColi value must be listed here and in
     * statusColor for the code to compile.
     */
    private fun statusText(status: StatusColi) = when (status) {
        StatusColi.READY_FOR_PICKUP -> R.string.colissimo_status_ready_for_pickup
        StatusColi.PICKUP_COMPLETE -> R.string.colissimo_status_pickup_complete
        StatusColi.LABEL_EXPIRED -> R.string.colissimo_status_label_expired
        StatusColi.REFUND_PENDING -> R.string.colissimo_status_refund_pending
        StatusColi.REFUNDED -> R.string.colissimo_status_refunded
    }

    /**
     * Five statuses share three colors: the two pickup states use ok, an expired label uses error,
     * and the refund states use info.
     */
    private fun statusColor(status: StatusColi) = when (status) {
        StatusColi.READY_FOR_PICKUP, StatusColi.PICKUP_COMPLETE -> R.color.colissimo_status_ok
        StatusColi.LABEL_EXPIRED -> R.color.colissimo_status_error
        StatusColi.REFUND_PENDING, StatusColi.REFUNDED -> R.color.colissimo_status_info
    }

    /**
     * Asks for the label of the order; it arrives as Content, or as a timeout or generic error.
     */
    fun downloadingSlip(orderId: String) {
        // Posted before the request, so the screen can show loading while it runs.
        slipViewState.postValue(SlipViewState.LoadingState)
        orderRepository.downloadSlip(orderId, object : IOrderManager.GetSlipCallback {
            // A null body counts as a generic error, so Content always carries a body together
            // with its order id.
            override fun onSlipLoaded(responseBody: ResponseBody?) {
                slipViewState.postValue(
                    if (responseBody != null) SlipViewState.Content(responseBody, orderId) else SlipViewState.ErrorGeneric
                )
            }

            override fun onErrorSlip(error: ErrorResponse?) {
                // Error type 11 is the only one mapped to the timeout state. A null error or any
                // other type gives ErrorGeneric.
                slipViewState.postValue(
                    if (error != null && error.type == 11) SlipViewState.ErrorTimeOutException else SlipViewState.ErrorGeneric
                )
            }
        })
    }

    /**
     * Writes the label to the app's files (bordereaux/etiquette_<order>.pdf) and opens it.
     */
    fun savingSlipColissimo(activity: BaseActivity, orderId: String, colissimoResponse: ResponseBody) {
        // Runs on a new plain thread, so writing does not block the caller. Nothing joins or
        // cancels it, and it reports through postValue because it is off the main thread.
        Thread {
            val folder = File(activity.getExternalFilesDir(null), activity.getString(R.string.slip_pdfs))
            // The result of mkdirs is ignored; it also returns false when the folder already
            // exists.
            folder.mkdirs()
            // The name depends only on orderId, so each order's label always goes to the same
            // path.
            val file = File(folder, activity.getString(R.string.label_file_name, orderId))
            val saved = FileDownloader.downloadFile(colissimoResponse, file, activity)
            // Success is judged by a non-null return from FileDownloader. On success the file is
            // opened and slipViewState is left unchanged.
            if (saved != null) {
                PdfUtils.loadPdfUrlInBrowser(activity, saved, activity.getString(R.string.colissimo_label_title))
            } else {
                slipViewState.postValue(SlipViewState.ErrorGeneric)
            }
        }.start()
    }
}
