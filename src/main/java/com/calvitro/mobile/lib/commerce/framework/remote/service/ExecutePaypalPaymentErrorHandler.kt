/*
 * Routes PayPal execution failures to a PaypalExecuteResponse observer. A TimeoutException is
 * emitted as is, and any other throwable is given whole to the cart service's exception-printing
 * emitter.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import com.calvitro.mobile.lib.commerce.data.PaypalExecuteResponse
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class ExecutePaypalPaymentErrorHandler(private val observer: SingleObserver<PaypalExecuteResponse>, private val cartService: CartService) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
