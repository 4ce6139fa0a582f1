/*
 * Completes the Colissimo summary screen on top of SummaryColisActivity with account, cart and
 * sign-in hooks. It reports whether a user is connected, the user's mail and a stored token, and
 * it opens the cart through Navigator. When sign-in is needed, it shows a dialog whose listeners
 * start LoginInscriptionCcuv2Activity with either a login URL or a sign-in URL. Header, footer and
 * loader go through a ColissimoViewsManager, and the error views only close the loader.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.summary.SummaryColisActivity
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.util.GeneralUtils
import fr.mivaro.mcommercelib.navigator.Navigator

class SummaryColisImplActivity : SummaryColisActivity(){

    private val viewsManager=ColissimoViewsManager()

    /**
     * Set to true whenever the sign-in dialog is shown and never reset in this class, so it stays
     * true whichever button is picked.
     */
    var addToCart = false

    override fun navigateToCart() {
        // The cart details screen receives the coming_from_colissimo string.
        val navigator = Navigator(supportFragmentManager, this)
        navigator.navigateToCartDetails(getString(R.string.coming_from_colissimo))
    }

    override fun isUserConnected():Boolean{
        return LPAccountManager.getInstance()!!.isUserConnected(this)
    }

    /**
     * The e-mail of the logged-in CCU user (the cart is the user's).
     */
    override fun getUserEmail(): String{
        return UserSetting.getInstance().userInfo.mail
    }

    override fun getHeaderView(toolbar: Toolbar) {
        viewsManager.initHeaderView(this,toolbar)
    }

    override fun getFooterView(): View {
        return viewsManager.getFooterView(this)
    }

    override fun showLoaderView() {
        viewsManager.showLoaderView(supportFragmentManager)
    }

    override fun dismissLoaderView() {
        viewsManager.dismissLoaderView()
    }

    override fun showErrorView() {
        dismissLoaderView()
    }

    override fun dismissErrorView() {
        dismissLoaderView()
    }

    override fun getRouterSchemeClass(): IRouterSchemeClass {
        return RouterSchemeImpl()
    }

   /**
    * Reads the CCU token stored under CURRENT_TOKEN in secure preferences. When nothing is stored,
    * the result is an empty string, not null.
    */
   override fun getTokenCcu():String {
        return SecurePreferences.getInstance(this).getString(
                this, "CURRENT_TOKEN", "")
    }

    override fun showDialogSignInSignUp() {

        // The flag is raised before the dialog appears, not in a button listener.
        addToCart = true
        GeneralUtils.showAlertDialog(this,
                getString(R.string.rx_finaliser_cmd),
                getString(R.string.mc_access_description),
                getString(R.string.btn_login_connexion),
                DialogInterface.OnClickListener { _, _ ->
                    val intent = Intent(this, LoginInscriptionCcuv2Activity::class.java)
                    // This listener opens the login URL and sets LOGIN_TYPE to LOGIN_MAIN. Both
                    // listeners pass return_when_logged_in as true and use an animated transition.
                    intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(applicationContext!!).getLoginUrl(applicationContext))
                    intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN")
                    intent.putExtra("return_when_logged_in",true)
                    GeneralUtils.gotoActivityWithAnim(this, intent)
                },
                getString(R.string.inscription),
                null,
                getString(R.string.annuler),
                DialogInterface.OnClickListener { _, _ ->
                    val intent = Intent(this, LoginInscriptionCcuv2Activity::class.java)
                    // Unlike the first listener, this one opens the sign-in URL and sets no
                    // LOGIN_TYPE extra.
                    intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(applicationContext!!).getSignInUrl(applicationContext))
                    intent.putExtra("return_when_logged_in",true)
                    GeneralUtils.gotoActivityWithAnim(this, intent)
                },
                true,
                R.style.CustomRoundedBgAlertDialog)
    }
}
