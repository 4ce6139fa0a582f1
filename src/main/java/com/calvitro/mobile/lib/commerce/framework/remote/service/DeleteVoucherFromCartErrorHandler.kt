/*
 * Routes voucher-removal errors to a Unit observer. Timeouts pass through directly, and other
 * errors go whole to the cart service, without any inspection of the response body.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException
import kotlin.Unit

internal class DeleteVoucherFromCartErrorHandler(private val observer: SingleObserver<Unit>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
