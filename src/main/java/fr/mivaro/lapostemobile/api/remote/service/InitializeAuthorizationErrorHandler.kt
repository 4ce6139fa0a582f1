/*
 * Error callback for a PaymentAuthorizationResult request: a TimeoutException reaches the observer
 * directly, and any other error is handed, as the full throwable, to
 * CartService.errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class InitializeAuthorizationErrorHandler(
        private val observer: SingleObserver<PaymentAuthorizationResult>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessagePrintException(e, observer)
        }
    }
}
