/*
 * Turns the result of a supported-delivery-modes request into calls on GetDeliveryModesCallback.
 * The inner mode list is passed on as success. A timeout maps to the timeout error, and other
 * failures are parsed as Hybris errors.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.DeliveryModeList

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

internal class CartManagerHelperGetSupportedDeliveryModesForCartObserver(private val callback: ICartManager.GetDeliveryModesCallback) :
    SingleObserver<DeliveryModeList> {

    /**
     * The Disposable is not kept, so the subscription cannot be cancelled from here.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(deliveryModeList: DeliveryModeList) {
        val deliveryModes = deliveryModeList.deliveryModes
        // The callback receives the inner deliveryModes list, not the DeliveryModeList wrapper.
        callback.onGetDeliveryModes(deliveryModes!!)
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            callback.onErrorGettingDeliveryModes(ErrorResponse.newInstanceTimeOutException())
        } else {
            // The message, or toString when there is no message, is wrapped as response data and
            // then read by ErrorHelper.parseHybrisError into an ErrorResponse.
            val errorText = e.message ?: e.toString()
            val errorData = errorText.createResponseWithError()
            val error = ErrorHelper.parseHybrisError(errorData)
            callback.onErrorGettingDeliveryModes(error)
        }
    }
}
