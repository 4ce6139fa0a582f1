/*
 * Handles the reply to a cart-creation request and, on success, chains straight into loading that
 * cart through CartManagerHelper. The caller's GetCartCallback therefore hears only about the
 * loaded cart or about an error.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.Cart

import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class CartManagerHelperDoCreateCartObserver(private val userId: String, private val helper: CartManagerHelper, private val token: String?, private val callback: ICartManager.GetCartCallback, private val timeOut: Boolean) : SingleObserver<Cart> {

    /**
     * The Disposable is not kept, so nothing here can cancel the request.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(cart: Cart) {
        // Anonymous carts are addressed by their guid, user carts by their code
        val cartId = if (userId == "anonymous") { cart.guid } else { cart.code }
        // The userId, token and timeOut given at construction are passed on unchanged to the
        // follow-up load.
        helper.doGetCart(userId, cartId!!, token, callback, timeOut)
    }

    override fun onError(e: Throwable) {
        // When the throwable has no message, its toString text is used, so the parser always gets
        // a non-null string.
        val errorText = e.message ?: e.toString()
        val error = errorText.createErrorResponseFromJson()
        callback.onErrorLoadingCart(error)
    }

}
