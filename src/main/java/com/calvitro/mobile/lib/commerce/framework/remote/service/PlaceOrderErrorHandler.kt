/*
 * Routes place-order failures to an Order observer. A TimeoutException reaches onError directly,
 * and any other throwable is passed whole to the cart service's exception-printing emitter.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.order.Order
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class PlaceOrderErrorHandler(private val observer: SingleObserver<Order>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
