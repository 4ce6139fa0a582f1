/*
 * Reports the outcome of adding a Reex contract to the cart through the add-product callback.
 * There is no timeout case, so every error goes through Hybris error parsing.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.CartModification

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createResponseWithError

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class AddReexContractObserver(private val callback: ICartManager.AddProductToCartCallback) :
    SingleObserver<CartModification> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: CartModification) {
        // Success always counts as one unit added, whatever the CartModification holds.
        callback.onProductAdded(t, 1)
    }

    override fun onError(e: Throwable) {
        val errorResponse = ErrorHelper.parseHybrisError((e.message ?: e.toString()).createResponseWithError())
        callback.onErrorAddingProduct(errorResponse)
    }
}
