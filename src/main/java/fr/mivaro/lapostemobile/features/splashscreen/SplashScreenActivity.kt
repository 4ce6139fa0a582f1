/*
 * Runs the startup screen. It picks between onboarding, consent and home based on the session and
 * stored state. initUi creates the config, checks Play services only when online, hides the
 * toolbar and system bars, and then checks the session. When the user is connected and online, a
 * token refresh and a user-info fetch run, and their callbacks choose the destination. In every
 * other case the account and session are cleared and routing happens at once. Routing waits 500 ms
 * on the main looper, opens the chosen screen and then finishes the splash.
 */
package fr.mivaro.lapostemobile.features.splashscreen

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub

import com.google.gson.Gson

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.ccu.models.UserObject
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.config.impl.LPConfigImpl
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.onboarding.ConsentActivity
import fr.mivaro.lapostemobile.features.onboarding.OnBoardingActivity
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.globals.TagCoManager
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.SessionManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.utils.GenericUtils
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.extensions.hide

class SplashScreenActivity : BaseActivity() {

    /**
     * This field is assigned at the start of initUi, so any access before initUi runs throws.
     */
    private lateinit var lpConfig: LPConfigImpl

    companion object {
        const val TAG = "SplashActivity"

        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, SplashScreenActivity::class.java)
        }
    }


    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        view.layoutResource = layoutResource
        view.inflate()

    }

    override fun initUi() {
        lpConfig = LPConfigImpl(this, applicationContext.packageName)


        // With no connection, the Play services check is skipped entirely.
        checkGooglePlayServices()
        baseBinder.mainToolbar.hide()
        hideSystemUI()
        manageRefreshTokenForReleaseMode()
    }

    private fun manageRefreshTokenForDebugMode() {
        val mcv3Manager = Mcv3Manager.getInstance()!!
        if (mcv3Manager.isConnected()) {
            if (isInternetAvailable(this)) {
                getUserInfoWithFreshToken()
            } else {
                val userInfoString = SecurePreferences.getInstance(this).getString(this, "USER_INFO", "")
                if (userInfoString != null && userInfoString.isNotEmpty()) {
                    UserSetting.getInstance().setUserInfo(
                        Gson().fromJson(
                            userInfoString,
                            UserObject::class.java
                        )
                    )
                }
                routeToAppropriatePage()
            }
        } else {
            logout()
            routeToAppropriatePage()
        }
    }

    /**
     * Account state is cleared first, then the session's auth state and user. Each safe call
     * quietly skips its step if that singleton returns null.
     */
    private fun logout() {
        LPAccountManager.getInstance()?.logout(applicationContext)
        SessionManager.getInstance()?.clearAuthState()

        SessionManager.getInstance()?.clearUser()
    }


    private fun manageRefreshTokenForReleaseMode() {
        // The !! throws a NullPointerException if getInstance returns null, ending startup at this
        // point.
        val mcv3Manager = Mcv3Manager.getInstance()!!
        // Both conditions must hold. For example, a connected user with no network falls into the
        // else branch and is logged out.
        if (mcv3Manager.isConnected() && isInternetAvailable(this)) {
            getUserInfoWithFreshToken()
        } else {
            logout()
            routeToAppropriatePage()
        }
    }

    private fun checkGooglePlayServices() {
        if (isInternetAvailable(this)) {
            GenericUtils.checkPlayServices(this)
        }
    }

    /**
     * onRefreshTokenSuccess stores the access token only when it is non-null, ignores idToken and
     * does not route. Routing happens from the user-info callbacks or from a refresh failure.
     */
    private fun getUserInfoWithFreshToken() {
        Mcv3Manager.getInstance()?.getUserInfoAfterRefreshToken(
            object : Mcv3Repository.Companion.RefreshTokenListener {
                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    //new access token
                    accessToken?.let {
                        LPAccountManager.getInstance()
                            ?.saveAccessToken(applicationContext, it)
                    }
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    LPAccountManager.getInstance()?.logout(this@SplashScreenActivity)

                    // A failed refresh always routes with sessionExpired set to true.
                    routeToAppropriatePage(true)
                }
            },
            object : Mcv3Repository.Companion.UserInfoListener {
                override fun onGetUserInfoSuccess(userResponse: UserResponse?) {
                    //save user info to preferences
                    LPAccountManager.getInstance()
                        ?.saveUserInfos(this@SplashScreenActivity, userResponse)
                    routeToAppropriatePage()
                }

                override fun onGetUserInfoFailed(error: ErrorModel) {
                    // Logout happens only when the network is still up, so a failure while offline
                    // keeps the stored account.
                    if (isInternetAvailable(this@SplashScreenActivity))
                        LPAccountManager.getInstance()?.logout(this@SplashScreenActivity)
                    // The flag is true only when isConnected returns exactly false. If the manager
                    // instance is null, the comparison is null == false, which is false.
                    routeToAppropriatePage(Mcv3Manager.getInstance()?.isConnected() == false)
                }
            }
        )
    }

    private fun routeToAppropriatePage(sessionExpired : Boolean = false) {
        // The 500 ms delay holds the splash on screen before it moves on. The lambda runs on the
        // main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            // When "showingOnBoarding" is missing it reads as false, so a fresh install goes to
            // onboarding.
            if (SecurePreferences.getInstance(this@SplashScreenActivity).getBoolean(this@SplashScreenActivity, "showingOnBoarding", false)) {
                if (TagCoManager.isConsentOutDated()) {
                    ConsentActivity.open(this, intent.data)
                } else {
                    // The launch intent's data is forwarded, and sessionExpired is passed both as
                    // isSessionExpired and as isFromAcknowledgment.
                    HomePageActivity.open(this, intent.data, isBackable = true, isSessionExpired = sessionExpired, isFromAcknowledgment = sessionExpired)
                }
            } else {
                OnBoardingActivity.open(this, intent.data)
            }
            // The splash finishes only after the next screen is opened, so it does not stay in the
            // back stack.
            finish()
        }, 500)
    }

    private fun hideSystemUI() {
            // Hide the status and navigation bars.
            // Set the content to appear under the system bars so that the content
            // doesn't resize when the system bars hide and show.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    override fun getCustomActionBarLayout(): Int = R.layout.lp_custom_action_bar

    override fun getLayoutResource(): Int = R.layout.activity_splash_screen

    /**
     * Returns true, telling the base activity to hide the bottom navigation on the splash.
     */
    override fun shouldHideBottomNavigation(): Boolean = true

}
