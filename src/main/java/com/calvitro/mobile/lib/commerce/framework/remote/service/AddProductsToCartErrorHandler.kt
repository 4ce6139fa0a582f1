/*
 * Splits errors for a CartModification observer into timeouts, which go to onError unchanged, and
 * all others, which go to the cart service.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.order.CartModification
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class AddProductsToCartErrorHandler(private val observer: SingleObserver<CartModification>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            // Only the message text is passed on, so the exception type and stack trace are lost
            // at this point.
            cartService.errorEmitRawMessage(error.message, observer)
        }
    }
}
