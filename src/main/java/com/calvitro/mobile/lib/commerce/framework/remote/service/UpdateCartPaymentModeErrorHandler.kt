/*
 * Routes payment-mode update failures to a Unit observer. Timeouts reach onError directly, and
 * every other error is handed whole to the cart service.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException
import kotlin.Unit

internal class UpdateCartPaymentModeErrorHandler(private val observer: SingleObserver<Unit>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
