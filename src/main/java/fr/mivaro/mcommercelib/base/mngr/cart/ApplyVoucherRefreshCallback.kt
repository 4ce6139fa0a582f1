/*
 * Sends a failed token refresh during voucher application to the voucher callback, so all outcomes
 * of that request arrive on one callback.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

class ApplyVoucherRefreshCallback(private val callback: ICartManager.ApplyVoucherForCartCallback) :
    BoutiqueBaseCallback {
    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }

}
