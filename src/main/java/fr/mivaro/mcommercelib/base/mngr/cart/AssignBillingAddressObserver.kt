/*
 * Reports the result of assigning a billing address to the cart. Timeouts get the prebuilt timeout
 * ErrorResponse, and other errors are parsed as Hybris errors from their message.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class AssignBillingAddressObserver(private val callback: ICartManager.AssignAddressToCartCallback) :
    SingleObserver<Unit> {

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * The request yields only Unit, so success passes null where the delivery observers pass the
     * assigned Address.
     */
    override fun onSuccess(unit: Unit) {
        callback.onAddressAssigned(null)
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            val errorResponse = ErrorResponse.newInstanceTimeOutException()
            callback.onErrorAssigningAddress(errorResponse)
        } else {
            val errorResponse = ErrorHelper.parseHybrisError((e.message ?: e.toString()).createResponseWithError())
            callback.onErrorAssigningAddress(errorResponse)
        }
    }
}
