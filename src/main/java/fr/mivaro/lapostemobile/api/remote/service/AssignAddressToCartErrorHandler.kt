/*
 * Error callback for an Address request: a TimeoutException reaches the observer untouched, and
 * every other error is passed whole, not just its message, to
 * CartService.errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.user.Address

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class AssignAddressToCartErrorHandler(
        private val observer: SingleObserver<Address>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessagePrintException(e, observer)
        }
    }
}
