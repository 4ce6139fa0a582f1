/*
 * Turns the result of a delivery-modes-for-cart request into calls on GetDeliveryModesCallback.
 * The mode list is passed on as success. A timeout maps to the timeout error, and any other
 * failure goes through the Hybris error parser.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.DeliveryModeList

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

internal class CartManagerHelperGetDeliveryModesForCartObserver(private val callback: ICartManager.GetDeliveryModesCallback) : SingleObserver<DeliveryModeList> {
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
            // The raw text is first turned into response data, and ErrorHelper.parseHybrisError
            // then reads it into the ErrorResponse the callback receives.
            val errorText = e.message ?: e.toString()
            val errorData = errorText.createResponseWithError()
            val error = ErrorHelper.parseHybrisError(errorData)
            callback.onErrorGettingDeliveryModes(error)
        }
    }
}
