/*
 * Routes get-cart failures to a Cart observer. A TimeoutException reaches onError unchanged, and
 * any other error is reduced to its message text before reaching the cart service.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.order.Cart
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class GetCartErrorHandler(private val observer: SingleObserver<Cart>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessage(error.message, observer)
        }
    }
}
