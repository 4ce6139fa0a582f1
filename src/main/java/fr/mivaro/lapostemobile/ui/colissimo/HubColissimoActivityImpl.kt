/*
 * Hub screen for parcel services. It supplies login state, customer id and stored token. It feeds
 * scan results into the tracking search and sends the user to the locator, catalog, login or
 * redelivery screens through one Navigator. Header, footer, loader and cart count are handled by a
 * ViewManager. The base hooks showLoader and hideLoader simply forward to showLoaderView and
 * dissmisLoaderView. There are two router schemes: one for tracking screens and one for the parcel
 * shipping flow.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.zxing.integration.android.IntentIntegrator

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider
import fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.hub.HubColissimoActivity
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.suiviv2.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.ui.ViewManager
import fr.mivaro.lapostemobile.util.GeneralUtils
import fr.mivaro.lapostemobile.utils.extensions.toast
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager
import fr.mivaro.mcommercelib.navigator.Navigator
import fr.mivaro.mcommercelib.ui.activities.CategoriesActivity
import fr.mivaro.mcommercelib.ui.base.BaseNavigator

class HubColissimoActivityImpl : HubColissimoActivity() {
    /**
     * Methode  gérant les erreurs.
     */
    override fun showErrorView() {
        // Unlike the flow steps, an error here is shown to the user as a long toast before the
        // loader is removed.
        toast("Une erreur est survenue, veuillez réessayer ultèrieurement.", Toast.LENGTH_LONG)
        viewsManager.dismissLoaderView()
    }

    override fun showLoader() {
        showLoaderView()
    }

    override fun hideLoader() {
        dissmisLoaderView()
    }

    private val viewsManager = ViewManager()
    /**
     * This navigator is created with the activity object, and every navigation method below reuses
     * it.
     */
    private val navigator: BaseNavigator = Navigator(supportFragmentManager,this)

    /**
     * @return est ce
     * que l'utilisateur est connecté.
     */
    override val isUserConnected: Boolean
        get() = LPAccountManager.getInstance()!!.isUserConnected(this)

    /**
     * The getter returns null when no user info is stored. Otherwise it returns that info's
     * customer id, which can itself be null.
     */
    override val customerId: String?
        get() = if (UserSetting.getInstance().userInfo == null) null else
            UserSetting.getInstance().userInfo.customerId

    /**
     * Always true, so the base hub accepts foreign codes.
     */
    override fun getAllowForeignCodes(): Boolean {
        return true
    }

    override fun getRouterShemeClass(): ISuiviRouterSchemeClass {
        return SuiviRouterSchemeImpl()
    }

    override fun getUserCcuToken(): String? {
        // Reads the CURRENT_TOKEN entry from secure preferences. An empty string is the default
        // when nothing is stored.
        return SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "")
    }

    override fun getHeaderView(toolbar: Toolbar) {
        // The manager sets up the toolbar first, and then initHeader changes the visibility of its
        // parts, so this order matters.
        this.viewsManager.initHeaderView(this, toolbar)
        this.initHeader()
    }

    override fun getFooterView(): View? {
      return  this.viewsManager.getFooterView(this)
    }

    override fun dissmisLoaderView() {
        this.viewsManager.dismissLoaderView()
    }

    override fun getColissimoRouterShemeClass(): IRouterSchemeClass {
        return RouterSchemeImpl()
    }

    override fun goToLocator() {
        this.navigator.goToLocator()
    }

    override fun goToRocsModule() {
        this.navigator.goToRocsModule()
    }

    override fun goToUrlHelpOnline() {
        // Opens the online-help page from string resources in a web view. The same resource is
        // passed for both string arguments.
        GeneralUtils.launchWebViewWithAnim(
            this,
            resources.getString(R.string.url_aide_en_ligne_suivi_courrier),
            resources.getString(R.string.url_aide_en_ligne_suivi_courrier),
            false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so the base class still receives every result. After that, only a ZXing
        // scan result that carries data is handled, and its SCAN_RESULT extra, which may be null,
        // goes to searchSuiviFromScan.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentIntegrator.REQUEST_CODE && data != null) {
            val parcelCode = data.getStringExtra("SCAN_RESULT")// scanned code content
            this.searchSuiviFromScan(parcelCode)
        }
    }

    override fun navigateToCatalogById(categoryId: String, categoryName: String) {
        // The id and name are stored in CategoryManager before navigating, and only the id is
        // passed to the navigator.
        CategoryManager.setCategoryId(categoryId)
        CategoryManager.setCategoryName(categoryName)
        this.navigator.navigateToCatalogById(categoryId, CategoriesActivity::class.java)
    }

    override fun goToLoginScreen() {
        val intent = Intent(this, AccountNotConnectedActivity::class.java)
        // The extras tell the login screen that it was opened from this hub and pass the action
        // value under connection_action_extra.
        intent.putExtra("coming_from_hub_colissimo_extra", true)
        intent.putExtra(
            "connection_action_extra",
            2000
        )
        this.startActivity(intent)
    }

    /**
     * A null retrieval point id is passed through unchanged.
     */
    override fun navigateToLocatorWithRetrievalPoint(retrievalPointId: String?) {
        this.navigator.navigateToLocatorWithRetrievalPoint(retrievalPointId)
    }

    override fun navigateToReprogramDeliveryForShipment(shipmentId: String) {
        this.navigator.navigateToReprogramDeliveryForShipment(shipmentId)

    }

    override fun moduleAllowed(): Boolean {
       // Whether the module is allowed depends only on the AppModuleViewProvider setting.
       return AppModuleViewProvider.getInstance(this).isEnableColissimoModuleAndroid
    }

    private fun initHeader() {
        // The back and home buttons are hidden first, so after showOnlyBackBtn the back button is
        // the only one shown. Then the logo is shown, search is hidden and the header is made
        // transparent.
        this.viewsManager.setBackAndHomeBtnVisibilityGone()
        this.viewsManager.showOnlyBackBtn()
        this.viewsManager.setLogoColissimoVisible()
        this.viewsManager.setSearchBarVisibilityGone()
        this.viewsManager.setTransparentBackgroundHeader()
    }

    override fun showLoaderView() {
        viewsManager.showLoaderView(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // The cart count is refreshed on every resume, so a count changed on another screen is up
        // to date on return.
        this.viewsManager.refreshCartViewItemsCount(this)
    }

    /**
     * Nothing needs dismissing, because the error toast disappears on its own.
     */
    override fun dismissErrorView() {
    }
}
