/*
 * Sends a failed token refresh to the add-to-cart callback, so the caller learns of it through the
 * same callback as the other outcomes.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

class AddProductToCartRefreshCallback(private val callback: ICartManager.AddProductToCartCallback) :
    BoutiqueBaseCallback {
    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }

}
