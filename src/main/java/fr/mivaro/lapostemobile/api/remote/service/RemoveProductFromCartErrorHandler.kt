/*
 * Error callback for removing a cart entry: a TimeoutException goes to the observer unchanged, and
 * other errors pass only their message to errorEmitRawMessage.
 */
package fr.mivaro.lapostemobile.api.remote.service

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class RemoveProductFromCartErrorHandler(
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
