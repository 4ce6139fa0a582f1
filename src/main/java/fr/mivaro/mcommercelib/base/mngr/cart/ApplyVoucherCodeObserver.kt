/*
 * Reports the result of applying a voucher to the voucher callback. It hands back the voucherCode
 * given at construction, so the caller knows which code succeeded or was refused.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class ApplyVoucherCodeObserver(
    private val callback: ICartManager.ApplyVoucherForCartCallback,
    private val voucherCode: String
) :
    SingleObserver<Unit> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: Unit) {
        callback.onVoucherSuccessfullyApplied(voucherCode)
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            val errorResponse = ErrorResponse.newInstanceTimeOutException()
            callback.onErrorApplyingVoucher(errorResponse)
        } else if (e.message.equals("VoucherOperationError")) {
            callback.onWrongVoucher(voucherCode)
        } else {
            val errorResponse = createErrorResponseFromJson(e.message ?: e.toString())
            callback.onErrorApplyingVoucher(errorResponse)
        }
    }
}
