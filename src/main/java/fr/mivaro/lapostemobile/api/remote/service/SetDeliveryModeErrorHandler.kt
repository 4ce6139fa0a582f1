/*
 * Error callback for choosing a delivery mode: a TimeoutException reaches the observer directly,
 * and other errors go whole to errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class SetDeliveryModeErrorHandler(
        private val observer: SingleObserver<Unit>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (error) {
            is TimeoutException -> observer.onError(error)
            else -> service.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
