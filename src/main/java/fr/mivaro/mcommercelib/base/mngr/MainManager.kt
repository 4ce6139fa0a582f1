/*
 * Runs a caller's API call behind a token refresh whenever Mcv3Manager reports a connected
 * session. Each refreshTokenBeforeApiCall overload checks isConnected and asks Mcv3Manager for a
 * refresh. On success it stores the access token with CcuUtils, calls
 * BoutiqueMainManager.updateHybrisCredentials and then runs the call; on failure only the
 * BoutiqueBaseCallback is told. Without a connected session the call runs at once. All overloads
 * read the Context kept by the companion, so getInstance must be called first.
 */
package fr.mivaro.mcommercelib.base.mngr

import android.content.Context

import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository.Companion.RefreshTokenListener
import fr.mivaro.mcommercelib.BoutiqueMainManager

class MainManager {

    companion object {
        private var instance: MainManager? = null
        /**
         * Replaced on every getInstance call, so refresh results use the latest caller's Context.
         */
        private lateinit var context: Context
        fun getInstance(context: Context): MainManager {
            this.context = context
            if (instance == null) {
                instance = MainManager()
            }
            return instance as MainManager
        }
    }

    fun refreshTokenBeforeApiCall(
        callback: BoutiqueBaseCallback,
        apiCallback: ApiCallback
    ) {
        // A null Mcv3Manager instance counts as not connected, so the call runs without a refresh.
        if(Mcv3Manager.getInstance()?.isConnected() == true) {
            Mcv3Manager.getInstance()?.refreshToken(object : RefreshTokenListener {
                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    // The call runs only after the token is stored and the credentials are
                    // updated.
                    CcuUtils.saveAccessToken(context, accessToken)
                    BoutiqueMainManager.getInstance().updateHybrisCredentials(context)
                    // The access token may be null and is passed on unchecked.
                    apiCallback.invokeApiCallWithNewToken(accessToken)
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    // On failure the API call is not run; only the error is reported.
                    callback.onRefreshTokenFailed(error)
                }
            })

        } else {
            // With no refresh there is no new token, so the plain invokeApiCall is used.
            apiCallback.invokeApiCall()
        }
    }

    fun refreshTokenBeforeApiCall(
        callback: BoutiqueBaseCallback,
        baseApiCallback: BaseApiCallback
    ) {
        if(Mcv3Manager.getInstance()?.isConnected() == true) {
            Mcv3Manager.getInstance()?.refreshToken(object : RefreshTokenListener {
                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    CcuUtils.saveAccessToken(context, accessToken)
                    BoutiqueMainManager.getInstance().updateHybrisCredentials(context)
                    // Unlike the ApiCallback overload, the refreshed token is not handed to the
                    // call.
                    baseApiCallback.invokeApiCall()
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    callback.onRefreshTokenFailed(error)
                }
            })

        } else {
            baseApiCallback.invokeApiCall()
        }
    }

    /**
     * Same refresh flow as above, with the call given as a lambda.
     */
    fun refreshTokenBeforeApiCall(
        callback: BoutiqueBaseCallback,
        function: () -> Unit
    ) {
        if(Mcv3Manager.getInstance()?.isConnected() == true) {
            Mcv3Manager.getInstance()?.refreshToken(object : RefreshTokenListener {
                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    CcuUtils.saveAccessToken(context, accessToken)
                    BoutiqueMainManager.getInstance().updateHybrisCredentials(context)
                    function()
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    callback.onRefreshTokenFailed(error)
                }
            })

        } else {
            function()
        }
    }

    /**
     * The same flow with the refresh failure given as a function (the form the personalised-stamp
     * cart manager calls).
     */
    fun refreshTokenBeforeApiCall(onRefreshTokenFailed: (ErrorModel) -> Unit, function: () -> Unit) =
        refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            // Adapts the failure lambda so that the callback-based overload does the work.
            override fun onRefreshTokenFailed(error: ErrorModel) {
                onRefreshTokenFailed.invoke(error)
            }
        }, function)
}
