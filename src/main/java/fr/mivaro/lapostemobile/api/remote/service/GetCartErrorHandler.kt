/*
 * Error callback for reading a Cart: a TimeoutException reaches the observer unchanged, and any
 * other error is reduced to its message for CartService.errorEmitRawMessage.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.order.Cart

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class GetCartErrorHandler(private val observer: SingleObserver<Cart>,
                                   private val service: CartService)
    : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessage(e.message, observer)
        }
    }

}
