/*
 * Error callback for a CartModification request: a TimeoutException reaches the observer
 * unchanged, while any other error is reduced to its message and handed to
 * CartService.errorEmitRawMessage.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.order.CartModification

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class AddProductsToCartErrorHandler(
        private val observer: SingleObserver<CartModification>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessage(e.message, observer)
        }
    }
}
