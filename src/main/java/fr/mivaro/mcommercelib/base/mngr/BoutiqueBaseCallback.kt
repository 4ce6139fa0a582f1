/*
 * Receives a failed token refresh; by default the error is ignored.
 */
package fr.mivaro.mcommercelib.base.mngr

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

interface BoutiqueBaseCallback {

    fun onRefreshTokenFailed(error: ErrorModel) {}
}
