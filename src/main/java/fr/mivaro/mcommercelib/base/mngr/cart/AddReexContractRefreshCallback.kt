/*
 * Sends a failed token refresh for the Reex contract request straight on to the add-product
 * callback's onRefreshTokenFailed.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

class AddReexContractRefreshCallback(private val callback: ICartManager.AddProductToCartCallback) :
    BoutiqueBaseCallback {
    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }

}
