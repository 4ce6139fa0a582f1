/*
 * Routes errors from removing a cart row to a Unit observer. Timeouts pass through untouched, and
 * other errors reach the cart service only as message text.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException
import kotlin.Unit

internal class RemoveProductFromCartTimeOutErrorHandler(private val observer: SingleObserver<Unit>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessage(error.message, observer)
        }
    }
}
