/*
 * Turns the result of a cart voucher request into calls on GetCartVouchersCallback. A voucher list
 * comes through as success. A missing list, a timeout or any other failure comes through as an
 * ErrorResponse.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import com.calvitro.mobile.lib.commerce.data.voucher.VoucherList

import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

internal class CartManagerHelperGetCartVouchersObserver(private val callback: ICartManager.GetCartVouchersCallback) : SingleObserver<VoucherList> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(t: VoucherList) {
        if (t.vouchers != null) { // an empty list is a cart without voucher (the presenter shows none), not an error
            callback.onGetVouchers(t.vouchers)
        } else {
            // The response had no vouchers field at all and there is no server text to parse, so
            // the error is built from an empty string.
            callback.onErrorGettingVouchers("".createErrorResponseFromJson())
        }
    }

    override fun onError(e: Throwable) {
        // A timeout gets the dedicated timeout error instead of going through the JSON parser.
        if (e is TimeoutException) {
            callback.onErrorGettingVouchers(ErrorResponse.newInstanceTimeOutException())
        } else {
            // A message-less exception falls back to an empty string here, not to toString as in
            // the sibling observers.
            val errorText = e.message ?: ""
            val error = errorText.createErrorResponseFromJson()
            callback.onErrorGettingVouchers(error)
        }
    }

}
