/*
 * Routes delivery-mode selection errors to a Unit observer. A TimeoutException is emitted as is,
 * and all other throwables go whole to the cart service.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException
import kotlin.Unit

internal class SetDeliveryModeErrorHandler(private val observer: SingleObserver<Unit>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
