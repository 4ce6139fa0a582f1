/*
 * Error callback for a Braintree order with a String result: a TimeoutException goes straight to
 * the observer, and other errors go whole to errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class PlaceOrderBraintreeErrorHandler(
        private val observer: SingleObserver<String>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessagePrintException(e, observer)
        }
    }
}
