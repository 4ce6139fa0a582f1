/*
 * Turns a failure into an ErrorModel holding a code, a title and a description, with the text
 * taken from string resources through Mcv3Library.context. A socket timeout replaces the caller's
 * code. The checks then run in a fixed order and the first match returns: a two-character prefix
 * test, then the user-canceled code, the not-connected code, the expired-session codes and finally
 * a fallback.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network.managers

import com.training.lpmcv3library.R

import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Library
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

import java.net.SocketTimeoutException

class ErrorManager {

    companion object {
        private const val TAG = "ErrorManager"

        fun handleErrors(error: Throwable?, errorCode: String, description: String? = null): ErrorModel {
            var errorCode = errorCode

            // The is check already rules out null, so any other throwable keeps the caller's code.
            if (error != null && error is SocketTimeoutException) {
                errorCode = "Timeout"
            }

            // This prefix test runs first, so a code handled below is caught here if its first two
            // characters equal one of these resources. After a timeout, "Timeout".take(2) gives
            // "Ti", and that value is compared with the ti resource.
            when (errorCode.take(2)) {
                Mcv3Library.context.getString(R.string.fourty),
                Mcv3Library.context.getString(R.string.fifty),
                Mcv3Library.context.getString(R.string.ti) -> return ErrorModel(
                    errorCode,
                    Mcv3Library.context.getString(R.string.service_indisponible),
                    Mcv3Library.context
                        .getString(R.string.service_indisponible_description)
                )
            }

            // A canceled flow returns a null title and a null description.
            when (errorCode) {
                Mcv3Library.context.getString(R.string.user_canceled_flow_code) -> return ErrorModel(
                    errorCode,
                    null,
                    null
                )
            }
            when (errorCode) {
                Mcv3Library.context.getString(R.string.code_not_connected) -> return ErrorModel(
                    errorCode,
                    Mcv3Library.context.getString(R.string.service_indisponible),
                    Mcv3Library.context
                        .getString(R.string.you_are_not_connected)
                )
            }

            // Both the literal 1008 and the expired refresh token code map to the session expired
            // text.
            when (errorCode) {
                "1008", Mcv3Library.context.getString(R.string.expired_refresh_token) -> return ErrorModel(
                    errorCode,
                    Mcv3Library.context.getString(R.string.service_indisponible),
                    Mcv3Library.context
                        .getString(R.string.session_expired)
                )
            }
            // Any unmatched code keeps the caller's description, which defaults to null.
            return ErrorModel(
                errorCode,
                Mcv3Library.context.getString(R.string.service_indisponible),
                description
            )
        }
    }
}
