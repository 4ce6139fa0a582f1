/*
 * Turns the outcome of a payment-mode assignment Single into AssignPaymentModeCallback calls. A
 * success reports the mode id given at construction. A failure becomes an ErrorResponse: a
 * dedicated one for time-outs, otherwise one parsed from the exception text.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class PaymentModeObserver(private val callback : ICartManager.AssignPaymentModeCallback, private val paymentModeId: String) : SingleObserver<Unit> {
    /**
     * The Unit result carries no data, so the callback gets the id stored at construction.
     */
    override fun onSuccess(t: Unit) {
        callback.onPaymentModeAssigned(paymentModeId)
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            callback.onErrorAssigningPaymentMode(ErrorResponse.newInstanceTimeOutException())
        } else {
            // When the message is null, toString() is used instead, so the parser always receives
            // some text.
            callback.onErrorAssigningPaymentMode(ErrorHelper.parseHybrisError(createResponseWithError(e.message ?: e.toString())))
        }
    }
}
