/*
 * Error callback for a supported-delivery-modes request: a TimeoutException is forwarded unchanged
 * to the DeliveryModesList observer, and every other error goes whole to
 * CartService.errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class GetSupportedDeliveryModesErrorHandler(
        private val observer: SingleObserver<DeliveryModesList>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessagePrintException(e, observer)
        }
    }
}
