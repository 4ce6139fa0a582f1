/*
 * Told when a token refresh fails, with the error model describing it.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

interface Suivi2BaseCallback {
    fun onRefreshTokenFailed(error: ErrorModel)
}
