/*
 * Sends a failed token refresh during delivery address assignment straight on to the address
 * callback's onRefreshTokenFailed.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

class AssignDeliveryAddressRefreshCallback(private val callback: ICartManager.AssignAddressToCartCallback) :
    BoutiqueBaseCallback {
    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }

}
