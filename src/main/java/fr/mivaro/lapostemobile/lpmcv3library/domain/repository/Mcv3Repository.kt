/*
 * Groups the callback contracts and the token-state enum through which the library's asynchronous
 * auth and account operations report back. The outer class holds no state or logic. Each listener
 * pairs a success callback with one or more failure callbacks that receive an ErrorModel, and some
 * add a cancel or not-connected path.
 */
package fr.mivaro.lapostemobile.lpmcv3library.domain.repository

import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.PostalAddressModel
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import net.openid.appauth.AuthState

class Mcv3Repository {
    companion object {
        /**
         * NOT_CONNECTED is kept apart from FAILED, matching onNotConnected versus onGetTokenFailed
         * in AccesTokenApiListener.
         */
        enum class GetTokenState {
            SUCCESS,
            FAILED,
            NOT_CONNECTED,
            UNDEFINED,
        }

        /**
         * Receives the AppAuth AuthState on success, while authorization-code and token failures
         * arrive on separate callbacks.
         */
        interface AccessTokenListener {
            fun onAccessTokenSuccess(authState: AuthState)
            fun onAccessTokenFailed(error: ErrorModel)
            fun onAuthorizationCodeFailed(error:ErrorModel)
            fun onUserCancelFlow()
        }

        interface AccesTokenApiListener {
            fun onGetTokenSuccess()
            fun onNotConnected()
            fun onGetTokenFailed(error: ErrorModel)
        }

        interface ProfileListener {
            fun onUpdateProfileSuccess()
            fun onUpdateProfileFailed(error: ErrorModel)
            fun onUserCancelFlow()
        }

        interface UserInfoListener {
            fun onGetUserInfoSuccess(userResponse: UserResponse?)
            fun onGetUserInfoFailed(error: ErrorModel)
        }

        /**
         * Either token may be null on success.
         */
        interface RefreshTokenListener {
            fun onRefreshTokenSuccess(accessToken: String?, idToken: String?)
            fun onRefreshTokenFailed(error:ErrorModel)
        }

        interface LogoutListener {
            fun onLogoutSuccess()
            fun onLogoutFailed(error:ErrorModel)
        }

        interface PrimaryPostalAddressListener {
            fun onGetPrimaryPostalAddressSuccess(postalAddress: PostalAddressModel)
            fun onGetPrimaryPostalAddressFailed(error:ErrorModel)
        }
    }
}
