/*
 * Passes a failed token refresh, reported through the shared base callback type, on to the
 * caller's GetPaymentModesCallback without changing it.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

internal class CartManagerHelperGetCartPaymentModesCallback(private val callback: ICartManager.GetPaymentModesCallback) :
    BoutiqueBaseCallback {

    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }
}
