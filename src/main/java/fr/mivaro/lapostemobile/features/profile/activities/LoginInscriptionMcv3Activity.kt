package fr.mivaro.lapostemobile.features.profile.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.mivaro.lapostemobile.databinding.ActivityLoginInscriptionBinding
import fr.mivaro.lapostemobile.features.profile.viewmodels.LoginInscriptionViewModel
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.globals.LaPosteApplication
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lpmcv3library.utils.Constants
import fr.mivaro.lapostemobile.lpmcv3library.utils.UserAction
import net.openid.appauth.AuthState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign-in / sign-up through the account server (Mcv3Manager, AppAuth). The extra
 * CONNECTION_ACTION_EXTRA picks the page: GO_SIGN_UP_ACTION_CODE opens the registration page,
 * anything else the login page. Once the tokens and the user's information are saved the screen
 * closes with RESULT_OK (the callers' launchers refresh their state on it); a cancelled or failed
 * flow closes with RESULT_CANCELED.
 */
class LoginInscriptionMcv3Activity : AppCompatActivity() {

    private lateinit var binder: ActivityLoginInscriptionBinding
    private val vm: LoginInscriptionViewModel by viewModel()
    private var returnWhenLoggedIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = ActivityLoginInscriptionBinding.inflate(layoutInflater)
        setContentView(binder.root)
        returnWhenLoggedIn = intent.getBooleanExtra(Constants.RETURN_WHEN_LOGGED_IN, false)
        if (savedInstanceState == null) {
            val action = intent.getIntExtra(Constants.CONNECTION_ACTION_EXTRA, Constants.GO_SIGN_IN_ACTION_CODE)
            val userAction = if (action == Constants.GO_SIGN_UP_ACTION_CODE) UserAction.REGISTRATION else UserAction.LOGIN
            Mcv3Manager.getInstance()!!.openIdentityProvider(this, userAction)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RC_LOGIN && requestCode != RC_OTHER) return
        Mcv3Manager.getInstance()!!.getAuthorizationResponse(data,
            object : Mcv3Repository.Companion.AccessTokenListener {
                override fun onAccessTokenSuccess(authState: AuthState) {
                    authState.accessToken?.let { LPAccountManager.getInstance()?.saveAccessToken(applicationContext, it) }
                }

                override fun onAccessTokenFailed(error: ErrorModel) = close(false)
                override fun onAuthorizationCodeFailed(error: ErrorModel) = close(false)
                override fun onUserCancelFlow() = close(false)
            },
            object : Mcv3Repository.Companion.UserInfoListener {
                override fun onGetUserInfoSuccess(userResponse: UserResponse?) {
                    LPAccountManager.getInstance()?.saveUserInfos(applicationContext, userResponse)
                    (application as? LaPosteApplication)?.reInitApp()
                    close(true)
                }

                override fun onGetUserInfoFailed(error: ErrorModel) = close(false)
            })
    }

    private fun close(signedIn: Boolean) {
        if (isFinishing) return
        setResult(if (signedIn) RESULT_OK else RESULT_CANCELED, Intent().putExtra(Constants.RETURN_WHEN_LOGGED_IN, returnWhenLoggedIn))
        finish()
    }

    companion object {
        /** Request codes Mcv3Manager.openIdentityProvider starts the authorization with. */
        const val RC_LOGIN = 5
        const val RC_OTHER = 6
    }
}
