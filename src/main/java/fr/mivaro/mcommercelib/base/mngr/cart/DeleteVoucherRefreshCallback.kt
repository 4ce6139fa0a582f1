/*
 * Sends a failed token refresh during voucher removal straight on to the voucher-deletion
 * callback's onRefreshTokenFailed.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback

class DeleteVoucherRefreshCallback(private val callback: ICartManager.DeleteVoucherForCartCallback) :
    BoutiqueBaseCallback {
    override fun onRefreshTokenFailed(error: ErrorModel) {
        callback.onRefreshTokenFailed(error)
    }

}
