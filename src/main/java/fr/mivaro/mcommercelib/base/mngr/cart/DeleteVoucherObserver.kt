/*
 * Reports that a voucher was removed from the cart. The request yields only Unit, so it passes
 * back the voucherCode given at construction.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class DeleteVoucherObserver(
    private val callback: ICartManager.DeleteVoucherForCartCallback,
    private val voucherCode: String
) : SingleObserver<Unit> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: Unit) {
        callback.onVoucherDeleted(voucherCode)
    }

    /**
     * Timeouts get the prebuilt timeout ErrorResponse. Other errors are parsed as JSON straight
     * from the message, or from toString() when it is null, with no Hybris wrapping.
     */
    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            val errorResponse = ErrorResponse.newInstanceTimeOutException()
            callback.onErrorDeletingVoucher(errorResponse)
        } else {
            val errorResponse = createErrorResponseFromJson(e.message ?: e.toString())
            callback.onErrorDeletingVoucher(errorResponse)
        }
    }
}
