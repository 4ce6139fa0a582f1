/*
 * Error callback for a cart's DeliveryModesList request: a TimeoutException is passed to the
 * observer untouched, while every other error goes whole to
 * CartService.errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class GetCartDeliveryModesErrorHandler(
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
