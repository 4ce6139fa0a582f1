/*
 * Routes errors from assigning a delivery address to an Address observer. A TimeoutException is
 * passed through untouched, and every other throwable is handed whole to the cart service's
 * exception-printing emitter.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.user.Address
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class AssignDeliveryAddressToCartWithBodyErrorHandler(private val observer: SingleObserver<Address>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
