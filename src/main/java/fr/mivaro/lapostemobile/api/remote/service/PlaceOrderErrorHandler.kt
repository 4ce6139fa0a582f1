/*
 * Error callback for placing an Order: a TimeoutException is forwarded to the observer unchanged,
 * and every other error is passed whole to CartService.errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.order.Order

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class PlaceOrderErrorHandler(
        private val observer: SingleObserver<Order>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessagePrintException(e, observer)
        }
    }
}
