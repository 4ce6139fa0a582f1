/*
 * Error callback for removing a voucher: a TimeoutException reaches the observer directly, and
 * every other error goes whole to errorEmitRawMessagePrintException with no error-body check.
 */
package fr.mivaro.lapostemobile.api.remote.service

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class DeleteVoucherFromCartErrorHandler(
        private val observer: SingleObserver<Unit>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (error) {
            is TimeoutException -> observer.onError(error)
            else -> service.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
