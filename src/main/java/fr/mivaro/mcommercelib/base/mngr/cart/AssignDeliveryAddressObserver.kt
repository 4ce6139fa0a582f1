/*
 * Passes the Address returned for a delivery address assignment to the callback. Every error,
 * timeouts included, is parsed as a Hybris error from the message or toString(); there is no
 * dedicated timeout response.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.user.Address

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class AssignDeliveryAddressObserver(private val callback: ICartManager.AssignAddressToCartCallback) :
    SingleObserver<Address> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(address: Address) {
        callback.onAddressAssigned(address)
    }

    override fun onError(e: Throwable) {
        val errorResponse = ErrorHelper.parseHybrisError((e.message ?: e.toString()).createResponseWithError())
        callback.onErrorAssigningAddress(errorResponse)
    }
}
