/*
 * Error callback for applying a voucher: a TimeoutException goes straight to the observer, and any
 * other error is read for a voucher rejection before falling back to
 * CartService.errorEmitRawMessagePrintException.
 */
package fr.mivaro.lapostemobile.api.remote.service

import io.reactivex.SingleObserver

import java.util.concurrent.TimeoutException

import org.json.JSONObject

import retrofit2.HttpException

internal class ApplyVoucherForCartErrorHandler(
        private val observer: SingleObserver<Unit>,
        private val service: CartService
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (error) {
            is TimeoutException -> observer.onError(error)
            else -> {
                // A voucher rejection is reported by type; any other or unreadable error body falls back to the raw error
                try {
                    // A non-HTTP error fails this cast with ClassCastException, and a missing or
                    // non-JSON body fails the parse below; an empty errors array or a missing type
                    // key throws JSONException; all of these land in the catch.
                    val errorBody = (error as HttpException).response()?.errorBody()?.string()
                    val json = JSONObject(errorBody)
                    val firstItem = json.getJSONArray("errors").get(0) as JSONObject
                    if (firstItem.getString("type") == VOUCHER_OPERATION_ERROR)
                        // The observer gets a RuntimeException whose message is exactly
                        // VOUCHER_OPERATION_ERROR.
                        observer.onError(RuntimeException(VOUCHER_OPERATION_ERROR))
                    else
                        service.errorEmitRawMessagePrintException(error, observer)
                } catch (e: Exception) {
                    service.errorEmitRawMessagePrintException(error, observer)
                }
            }
        }
    }
}
