/*
 * Handles the result of applying a voucher and passes back the voucherCode given at construction.
 * To tell a rejected voucher apart, it parses the error message as a Hybris error body rather than
 * comparing the raw message text.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.helper.parseRawErrorHybrisResponse
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class ApplyVoucherCodeTypedObserver(
    private val callback: ICartManager.ApplyVoucherForCartCallback,
    private val voucherCode: String
) : SingleObserver<Unit> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(t: Unit) {
        callback.onVoucherSuccessfullyApplied(voucherCode)
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            val errorResponse = ErrorResponse.newInstanceTimeOutException()
            callback.onErrorApplyingVoucher(errorResponse)
        } else {
            // A null message, an unparseable body, or a null or empty errors list throws inside
            // this block and is handled by the catch below.
            try {
                // The first error's type tells a rejected voucher apart from other failures
                val errorTyped = e.message!!.parseRawErrorHybrisResponse()
                if (errorTyped.errors!![0].type == "VoucherOperationError") {
                    callback.onWrongVoucher(voucherCode)
                } else {
                    val errorResponse = createErrorResponseFromJson(e.message!!)
                    callback.onErrorApplyingVoucher(errorResponse)
                }
            } catch (ex: Exception) {
                val errorResponse = createErrorResponseFromJson(e.message ?: e.toString())
                callback.onErrorApplyingVoucher(errorResponse)
            }

        }
    }
}
