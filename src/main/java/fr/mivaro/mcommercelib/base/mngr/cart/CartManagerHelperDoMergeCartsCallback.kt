/*
 * Passes a failed token refresh, reported through the shared base callback type, on to the
 * caller's MergeCartsCallback unchanged.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

internal class CartManagerHelperDoMergeCartsCallback(private val callback: ICartManager.MergeCartsCallback) :
    BoutiqueBaseCallback {

    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }
}
