/*
 * Turns the result of a cart-merge request into calls on MergeCartsCallback. A timeout maps to the
 * timeout error, and any other failure is parsed from its text as JSON.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.Cart

import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

internal class CartManagerHelperMergeCartsObserver(private val callback: ICartManager.MergeCartsCallback): SingleObserver<Cart> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(cart: Cart) {
        // The merged Cart in the response is ignored, and callers are only told that the merge
        // happened.
        callback.onCartsMerged()
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            callback.onErrorMergingCarts(ErrorResponse.newInstanceTimeOutException())
        } else {
            // The message is used, or toString when the exception has none, and it is parsed as a
            // JSON error response.
            val errorText = e.message ?: e.toString()
            val error = errorText.createErrorResponseFromJson()
            callback.onErrorMergingCarts(error)
        }
    }

}
