/*
 * Turns the result of a payment-modes request into calls on GetPaymentModesCallback. The
 * paymentModes list is passed on as success. A timeout maps to the timeout error, and any other
 * failure goes through the Hybris error parser.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.payment.PaymentModeList

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

internal class CartManagerHelperGetPaymentModesObserver(private val callback: ICartManager.GetPaymentModesCallback) : SingleObserver<PaymentModeList> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(paymentModeList: PaymentModeList) {
        val paymentModes = paymentModeList.paymentModes
        // The callback receives the inner paymentModes list, not the PaymentModeList wrapper.
        callback.onGetPaymentModes(paymentModes!!)
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            callback.onErrorGettingPaymentModes(ErrorResponse.newInstanceTimeOutException())
        } else {
            // The text is the exception message, or its toString when there is none. It is wrapped
            // as response data and then parsed by ErrorHelper.parseHybrisError.
            val errorText = e.message ?: e.toString()
            val errorData = errorText.createResponseWithError()
            val error = ErrorHelper.parseHybrisError(errorData)
            callback.onErrorGettingPaymentModes(error)
        }
    }

}
