/*
 * Handles failures of applying a voucher. A timeout goes straight to the observer, and a server
 * error whose first entry has type VoucherOperationError becomes a RuntimeException with that
 * name. Every other case falls back to the cart service.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException
import kotlin.Unit
import org.json.JSONObject
import retrofit2.HttpException

internal class ApplyVoucherForCartErrorHandler(private val observer: SingleObserver<Unit>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            // Any failure in this block lands in the catch below, for example an error that is not
            // an HttpException or a body that does not parse.
            try {
                val responseBody = (error as HttpException).response()?.errorBody()?.string()

                val errors = JSONObject(responseBody).getJSONArray("errors")
                val errorObject = errors[0] as JSONObject

                // A body of {"errors":[{"type":"VoucherOperationError"}]} yields
                // RuntimeException("VoucherOperationError"), while type "UnknownError" takes the
                // else branch.
                if (errorObject.getString("type") == VOUCHER_OPERATION_ERROR) {
                    observer.onError(RuntimeException(VOUCHER_OPERATION_ERROR))
                } else {
                    cartService.errorEmitRawMessagePrintException(error, observer)
                }
            } catch (ex: Exception) {
                cartService.errorEmitRawMessagePrintException(error, observer)
            }
        }
    }
}
