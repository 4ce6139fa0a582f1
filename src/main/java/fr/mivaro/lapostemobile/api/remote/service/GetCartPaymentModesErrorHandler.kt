/*
 * Error callback for a PaymentModeList request: a TimeoutException is forwarded to the observer as
 * it is, and any other error is passed whole to CartService.errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class GetCartPaymentModesErrorHandler(
        private val observer: SingleObserver<PaymentModeList>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessagePrintException(e, observer)
        }
    }
}
