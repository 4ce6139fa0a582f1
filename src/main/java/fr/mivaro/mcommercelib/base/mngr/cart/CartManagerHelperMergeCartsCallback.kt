/*
 * Serves as the GetCartCallback for the cart load that comes before a merge. Once the user's cart
 * has loaded, it asks the helper to merge the guest cart into it. A failed load is reported to
 * MergeCartsCallback as a merge error.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

internal class CartManagerHelperMergeCartsCallback(private val callback: ICartManager.MergeCartsCallback, private val helper: CartManagerHelper, private val guestCart: CartModel, private val timeOut: Boolean) :
    ICartManager.GetCartCallback {

    override fun onCartLoaded(cart: CartModel) {
        // The guest cart's guid comes first and the loaded cart's guid second. The same timeOut
        // flag is passed on.
        helper.doMergeCarts(guestCart.guid, cart.guid, callback, timeOut)
    }

    override fun onErrorLoadingCart(error: ErrorResponse) {
        callback.onErrorMergingCarts(error)
    }

    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }
}
