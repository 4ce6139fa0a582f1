/*
 * Delivers the Address returned when a delivery address is assigned with a request body, through
 * the same address callback that the billing observer uses.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.user.Address

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class AssignDeliveryAddressWithBodyObserver(private val callback: ICartManager.AssignAddressToCartCallback) :
    SingleObserver<Address> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(address: Address) {
        callback.onAddressAssigned(address)
    }

    /**
     * A TimeoutException gets the prebuilt timeout ErrorResponse. Anything else is wrapped with
     * createResponseWithError and parsed as a Hybris error, using toString() when the message is
     * null.
     */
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
