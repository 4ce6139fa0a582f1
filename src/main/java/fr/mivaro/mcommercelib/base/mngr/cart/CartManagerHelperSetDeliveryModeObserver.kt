/*
 * Turns the result of a request that assigns a delivery mode into calls on
 * AssignDeliveryModeCallback. A timeout maps to the timeout error, and any other failure is parsed
 * as a Hybris error.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

/**
 * deliveryModeId is stored only so it can be reported back on success.
 */
internal class CartManagerHelperSetDeliveryModeObserver(private val callback: ICartManager.AssignDeliveryModeCallback, private val deliveryModeId: String): SingleObserver<Unit> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(t: Unit) {
        // The Unit result carries no data, so the id given at construction is echoed back to
        // confirm which mode was assigned.
        callback.onDeliveryModeAssigned(deliveryModeId)
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            callback.onErrorAssigningDeliveryMode(ErrorResponse.newInstanceTimeOutException())
        } else {
            // The message, or toString when it is missing, is wrapped as response data and then
            // read by ErrorHelper.parseHybrisError.
            val errorText = e.message ?: e.toString()
            val errorData = errorText.createResponseWithError()
            val error = ErrorHelper.parseHybrisError(errorData)
            callback.onErrorAssigningDeliveryMode(error)
        }
    }
}
