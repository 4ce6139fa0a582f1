/*
 * Error callback for setting cart consent: a TimeoutException is forwarded to the Unit observer
 * untouched, and any other error goes whole to errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

internal class SetCartConsentErrorHandler(private val observer: SingleObserver<Unit>,
                                          private val service: CartService)
    : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        when (e) {
            is TimeoutException -> observer.onError(e)
            else -> service.errorEmitRawMessagePrintException(e, observer)
        }
    }
}
