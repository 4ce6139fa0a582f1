/*
 * Error callback for removing a bundled cart entry: a TimeoutException reaches the observer as it
 * is, and other errors pass only their message to errorEmitRawMessage.
 */
package fr.mivaro.lapostemobile.api.remote.service

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class RemoveProductColissimoFromCartErrorHandler(
        private val observer: SingleObserver<Unit>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (error) {
            is TimeoutException -> observer.onError(error)
            else -> service.errorEmitRawMessage(error.message, observer)
        }
    }
}
