/*
 * Adapts an UpdateProductCallback to the BoutiqueBaseCallback role. It passes each refresh-token
 * failure unchanged to the wrapped callback.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

class CartProductQuantityCallback (private val callback : ICartManager.UpdateProductCallback) : BoutiqueBaseCallback {

    override fun onRefreshTokenFailed (error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }
}
