package fr.mivaro.lapostemobile.features.profile.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.databinding.ActivityLoginInscriptionBinding
import fr.mivaro.lapostemobile.features.cart.CartHelper
import fr.mivaro.lapostemobile.features.cart.ICartHelper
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
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign-in / sign-up through the account server (Mcv3Manager, AppAuth). The extra
 * CONNECTION_ACTION_EXTRA picks the page: GO_SIGN_UP_ACTION_CODE opens the registration page,
 * anything else the login page. Once the tokens and the user's information are saved, CartHelper
 * brings the guest's cart into the account's (asking first, "Fusionner les paniers", when the
 * account's cart holds products) and the screen closes with RESULT_OK and what its callers read:
 * STATUS_POPIN_MERGE_CART (ON_CART_MERGED with the cart, ERROR_CART_HELPER with the error, or
 * DISCONNECT_USER) and STATUS_GETTING_REMOTE_PRODUCTS, true when the cart is still the guest's own
 * (the account's cart added nothing), so the cart goes on to its checkout. A cancelled or failed
 * flow closes with RESULT_CANCELED.
 */
class LoginInscriptionMcv3Activity : AppCompatActivity(), ICartHelper {

    private lateinit var binder: ActivityLoginInscriptionBinding
    private val vm: LoginInscriptionViewModel by viewModel()
    private val cartHelper: CartHelper by inject()
    private var guestCartKept = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = ActivityLoginInscriptionBinding.inflate(layoutInflater)
        setContentView(binder.root)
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
                    cartHelper.setCartHelperCallback(this@LoginInscriptionMcv3Activity)
                    cartHelper.manageCartAfterConnection(this@LoginInscriptionMcv3Activity)
                }

                override fun onGetUserInfoFailed(error: ErrorModel) = close(false)
            })
    }

    override fun onCartMerged(cart: CartModel) =
        close(true, Intent().putExtra(Constants.STATUS_POPIN_MERGE_CART, Constants.ON_CART_MERGED).putExtra(Constants.POPIN_MERGE_CART_SERIALIZED, cart))

    override fun onError(error: ErrorResponse?, isGetCart: Boolean) =
        close(true, Intent().putExtra(Constants.STATUS_POPIN_MERGE_CART, Constants.ERROR_CART_HELPER).putExtra(Constants.POPIN_MERGE_ERROR_SERIALIZED, error))

    override fun onRefreshTokenFailed() = close(true, Intent().putExtra(Constants.STATUS_POPIN_MERGE_CART, Constants.DISCONNECT_USER))

    override fun onLoading(isLoading: Boolean) {} // the screen has nothing of its own to show: the pop-in is drawn over it

    override fun onNotGettingMoreProducts() {
        guestCartKept = true
    }

    private fun close(signedIn: Boolean, result: Intent = Intent()) {
        if (isFinishing) return
        setResult(if (signedIn) RESULT_OK else RESULT_CANCELED, result.putExtra(Constants.STATUS_GETTING_REMOTE_PRODUCTS, guestCartKept))
        finish()
    }

    companion object {
        /** Request codes Mcv3Manager.openIdentityProvider starts the authorization with. */
        const val RC_LOGIN = 5
        const val RC_OTHER = 6
    }
}
