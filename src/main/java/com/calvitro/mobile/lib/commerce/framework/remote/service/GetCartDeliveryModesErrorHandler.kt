/*
 * Routes errors from fetching cart delivery modes to a DeliveryModeList observer. A
 * TimeoutException goes directly to onError, and all other errors pass whole to the cart service.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.order.DeliveryModeList
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class GetCartDeliveryModesErrorHandler(private val observer: SingleObserver<DeliveryModeList>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
