/*
 * Routes errors from fetching payment modes to a PaymentModeList observer. A TimeoutException is
 * emitted directly, and every other throwable is handed whole to the cart service's
 * exception-printing emitter.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class GetCartPaymentModesErrorHandler(private val observer: SingleObserver<PaymentModeList>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
