/*
 * Turns home-screen menu selections into navigation. It uses the menu and module lists given at
 * construction to choose between several targets: a submenu screen, a web view, a text screen, or
 * a dedicated module. Screen launches go through MainView, feature actions go through
 * MainCallbacks, and module jumps go through the Navigator. During construction it builds a
 * LaPosteNetLinkManager from one menu entry's URL and registers itself as that manager's
 * callbacks. The manager's popup and website requests come back through showPopUpGetYesOrNot and
 * goToWebSiteLaPosteNet, which pass them on to the view.
 */
package fr.mivaro.lapostemobile.gui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ViewModel
import fr.mivaro.lapostemobile.api.data.order.ReexContract
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet
import fr.mivaro.lapostemobile.colissimo.features.base.ColissimoRouter
import fr.mivaro.lapostemobile.gui.AppListActivity
import fr.mivaro.lapostemobile.gui.MainView
import fr.mivaro.lapostemobile.gui.SubMenuViewActivity
import fr.mivaro.lapostemobile.gui.TextDescActivity
import fr.mivaro.lapostemobile.gui.WebViewActivity
import fr.mivaro.lapostemobile.gui.extras.BureauxOfficeDetailsActivity
import fr.mivaro.lapostemobile.managers.linklapostenet.LaPosteNetLinkManager
import fr.mivaro.lapostemobile.managers.linklapostenet.LaPosteNetLinkManagerCallbacks
import fr.mivaro.lapostemobile.managers.linklapostenet.preferences.LaPosteNetPreferences
import fr.mivaro.lapostemobile.managers.linklapostenet.preferences.LaPosteNetPreferencesImpl
import fr.mivaro.lapostemobile.managers.webshortcuts.WebShortCutManager
import fr.mivaro.lapostemobile.managers.webshortcuts.WebShortCutManagerImpl
import fr.mivaro.lapostemobile.model.MenuModel
import fr.mivaro.lapostemobile.model.ModuleModel
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.suiviv2.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.ui.colissimo.HubColissimoActivityImpl
import fr.mivaro.lapostemobile.ui.colissimo.RouterSchemeImpl
import fr.mivaro.lapostemobile.util.CommonConnectionUtils
import fr.mivaro.lapostemobile.util.GeneralUtils
import fr.mivaro.lapostemobile.util.ModuleUtils
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment
import fr.mivaro.mcommercelib.navigator.Navigator
import io.reactivex.SingleObserver
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLParameters

class HomeActivityViewModel(
        private val context: Context,
        private val view: MainView,
        private val mainCallbacks: MainCallbacks,
        private val menuList: List<MenuModel>,
        private val moduleList: List<ModuleModel>,
        private val appModuleViewProvider: AppModuleViewProvider,
        laPosteNetPreferences: LaPosteNetPreferences,
        webShortCutManager: WebShortCutManager,
        private val partNavigator: Navigator
) : ViewModel(), LaPosteNetLinkManagerCallbacks {

    /**
     * Created once in init with this view model as its callback target; launchFlow only forwards
     * to it.
     */
    private val laPosteNetLinkManager: LaPosteNetLinkManager
    /**
     * Shared by both shipment-detail navigations, which each pass request code 0 and differ only
     * in the bundle they build.
     */
    private val suiviRouter: SuiviRouter

    companion object {
        /**
         * These factories return a new implementation bound to the given context; the constructor
         * does not call them and receives its instances as parameters.
         */
        internal fun getPreferencesManager(context: Context): LaPosteNetPreferences {
            return LaPosteNetPreferencesImpl(context)
        }

        internal fun getShortcutManager(context: Context): WebShortCutManager {
            return WebShortCutManagerImpl(context)
        }
    }

    /**
     * Construction depends on menuList containing the entry that getLaposteLinkUrl looks up. If
     * that entry is absent, the non-null assertion throws and no view model is created.
     */
    init {
        val laposteNetMenuModel = getLaposteLinkUrl()
        laPosteNetLinkManager = LaPosteNetLinkManager(
                laposteNetMenuModel,
                laPosteNetPreferences,
                webShortCutManager,
                this
        )

        suiviRouter = SuiviRouter(SuiviRouterSchemeImpl())
    }

    fun navigateToHubColissimo() {
        context.startActivity(Intent(context, HubColissimoActivityImpl::class.java))
    }

    fun navigateToHomeColissimo() {
        // The router receives the module-enabled flag from the provider, together with request
        // code 0 and an empty bundle.
        ColissimoRouter(RouterSchemeImpl(), appModuleViewProvider.isEnableColissimoModuleAndroid)
                .navigateTo(context, 0, Bundle())
    }

    /**
     * Entries that some other menu names as parent open the submenu screen. Leaves without a
     * jsonNode open as a web view. Leaves with a jsonNode go either to a URL or to a text or
     * app-list screen. A jsonNode matching none of the cases does nothing.
     */
    fun startSubmenuActivity(menuModel: MenuModel) {
        if (!hasSubmenu(menuModel)) {
            if (TextUtils.isEmpty(menuModel.jsonNode)) {
                    // The first module whose ref equals the menu's module is chosen; null is
                    // passed when none matches.
                    val selectedModuleModel = moduleList
                            .firstOrNull { item -> item.ref == menuModel.module }
                    view.loadSubmenuAsAWebView(menuModel, selectedModuleModel)
            } else {
                // This test is case-sensitive, whereas the when below lowercases the node. So
                // "iel" skips this branch and, matching no case below, launches nothing.
                if (menuModel.jsonNode == "IEL" || menuModel.jsonNode == "PDPDD" || menuModel.jsonNode == "BDA") {
                    view.loadSubmenuByUrl(menuModel.url)
                } else {
                    when (menuModel.jsonNode.lowercase()) {
                        "cgu" -> {
                            // The HTML path is the lowercased node, so the "CGU" node gives "cgu".
                            val extras = mapOf(
                                    "background_color" to menuModel.backgroundColor,
                                    "html_file_path" to menuModel.jsonNode.lowercase(),
                                    "text_title" to menuModel.text
                            )
                            view.launchActivityWithExtras(TextDescActivity::class.java, extras, menuModel.display)
                        }
                        // The constant is compared with the lowercased node, so it can match only
                        // if its own text is lowercase.
                        MainActivity.APPLICATIONS_SERVICES -> {
                            val extras = mapOf(
                                    "text_title" to menuModel.text
                            )
                            view.launchActivityWithExtras(AppListActivity::class.java, extras, menuModel.display)
                        }
                    }
                }
            }

        } else {
            // Launch SUIVI activity
            when (menuModel?.id) {
                "9138" -> {
                    // Ids 9138 and 9140 have children but still go to their dedicated screens and
                    // return early, so no submenu extras are built for them.
                    view.launchSuiviActivity()
                    return
                }
                // Launch Colissimo activity
                "9140" -> {
                    view.launchColissimoActivity()
                    return
                }
            }

            // The map is mutable so that folder_name can be added after it is built.
            val extras = mutableMapOf(
                    "menu_id" to menuModel.id,
                    "menu_background_color" to menuModel.backgroundColor,
                    "menu_icon" to menuModel.icon,
                    "text_title_sub_menu" to menuModel.text
            )
            // The loop never breaks. If several modules share the ref, the last one's folderName
            // wins; if none match, the key is absent.
            for (moduleElem in moduleList) {
                if (moduleElem.ref == menuModel.module) {
                    extras["folder_name"] = moduleElem.folderName
                }
            }
            view.launchActivityWithExtras(SubMenuViewActivity::class.java, extras, menuModel.display, Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }

    /**
     * Does a linear scan and returns true at the first entry whose parent equals this id, so a
     * menu counts as having a submenu as soon as one child exists.
     */
    private fun hasSubmenu(menuModel: MenuModel): Boolean {
        for (i in menuList.indices) {
            if (menuList[i].parent == menuModel.id) {
                Log.i("CHECK ", menuList[i].parent)
                Log.i("CHECK ", menuModel.id)
                return true
            }
        }
        return false
    }

    /**
     * Uses the first entry with this id. The non-null assertion throws NullPointerException when
     * the entry is missing.
     */
    private fun getLaposteLinkUrl(): String {
        return menuList.firstOrNull { item ->
            "1280021847" == item.id
        }!!.url
    }

    /**
     * Called by the link manager. The observer receives the user's yes-or-no choice from the
     * view's popup.
     */
    override fun showPopUpGetYesOrNot(popUpMessage: String, observer: SingleObserver<Boolean>) {
        view.showPopUpGetYesOrNot(popUpMessage, observer)
    }

    /**
     * Looks up the same entry again on each call and hands the whole MenuModel to the view, not
     * just its URL.
     */
    override fun goToWebSiteLaPosteNet() {
        view.doLaunchExternalUrl(menuList.firstOrNull { item ->
            "1280021847" == item.id
        }!!)
    }

    /**
     * CURRENT_MENU_ID is saved only when the provider knows the id, but the dispatch below runs
     * regardless. As a result, the callbacks for 50, 9138 and 9151 may receive a null menu, and
     * ids not listed below do nothing beyond the save.
     */
    fun navigateByMenu(menuID: String) {
        val menu = appModuleViewProvider.getMenuById(menuID)
        if (menu != null) {
            SecurePreferences.getInstance(context)
                                               .saveString(context, "CURRENT_MENU_ID", menuID)
        }
        when (menuID) {
            "1280021847" -> {
                view.trackClickToLpNet()
                mainCallbacks.onConsultLaposteNet()
            }
            "1" -> {
                mainCallbacks.onCommandProduct()
            }
            "4" -> {
                mainCallbacks.onModifyDelivery()
            }
            "5" -> {
                mainCallbacks.onConsultTarif()
            }
            "50" -> {
                mainCallbacks.onTrasferMail(menu)
            }
            "9138" -> {
                // The tracking event is sent before the callback runs.
                ATTrackingInternet.trackingModules(context, "page", "accueil", context.getString(R.string.menu_suivre_un_envoi), "4", "")
                mainCallbacks.onActiveLtrWithConnectedUser(menu)
            }
            "9182" -> {
                mainCallbacks.onLaunchLocation()
            }
            "9151" -> {
                mainCallbacks.onLaunchOtherApps(menu)
            }
        }
    }

    fun launchBoutiqueMenu() {
        // With no connection the method returns silently, without any message.
        if (!CommonConnectionUtils.isConnectInternet(context)) {
            return
        }

        try {
            // Reads the protocols enabled by default on the platform's SSL context to decide
            // whether to warn before opening the boutique.
            val params: SSLParameters = SSLContext.getDefault().defaultSSLParameters
            var protocole = params.protocols
            if (Build.VERSION.SDK_INT >= 4.4 && !protocole.contains("TLSv1.2")
                    || Build.VERSION.SDK_INT < 4.4) {
                // In this branch the boutique opens only from the positive button; the negative
                // button does nothing.
                GeneralUtils.showAlertDialog(
                        context,
                        "Attention!",
                        "Pour réaliser votre paiement par CB, votre app La Poste ou votre système d’exploitation doit être mis à jour.",
                        false,
                        object : AlertDialogFragment.AlertDialogListener {
                            override fun onPositiveButton() {
                                partNavigator.navigateToBoutique()
                            }

                            override fun onNegativeButton() {
                            }
                        })
            } else {
                // Without the warning, the boutique opens at once.
                partNavigator.navigateToBoutique()
            }

        } catch (e: NoSuchAlgorithmException) {
            // Reached when SSLContext.getDefault cannot provide a default context; the generic
            // module-error handling runs instead of navigation.
            ModuleUtils.onModuleError(context, ModuleUtils.onModuleErrorCallback(context))
        }
    }

    fun launchFlow() {
        laPosteNetLinkManager.launchFlow()
    }

    private fun startActivityWithNoDelay(intent: Intent) {
        context.startActivity(intent)
    }

    fun launchRocsActivity() {
        partNavigator.goToRocsModule()
    }

    /**
     * Only the exact string "custom" takes the unanimated path, which starts the intent from this
     * view model's own context. The context parameter is used only by the animated path.
     */
    fun loadActivityConsideringDisplayType(context: Context, intent: Intent, displayType: String) {
        if (displayType == "custom") {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityWithNoDelay(intent)
        } else {
            GeneralUtils.gotoActivityWithAnim(context, intent)
        }
    }

    fun consultPrice() {
        val intent = Intent(context, WebViewActivity::class.java)
        // The URL comes from a string resource, so it changes with the resources rather than with
        // the menu data.
        intent.putExtra("url", context.getString(R.string.consult_prices_url))
        context.startActivity(intent)
    }

    fun launchPAPLRActivity() {
        partNavigator.navigateToPAPLRActivity()
    }

    fun openPosteOfficeDetails(siteCode: String) {
        val intent = Intent(context, BureauxOfficeDetailsActivity::class.java).apply {
            putExtra("POST_OFFICE_CODESITE", siteCode)
        }
        context.startActivity(intent)
    }

    // region Suivi
    fun navigateToShipmentDetail(shipment: Shipment, ctx: Context) {
        val bundle = Bundle()
        // The whole shipment travels as a Serializable. The by-code variant below sends only the
        // id under a different key.
        bundle.putSerializable("extra_searched_shipment", shipment)

        suiviRouter.navigateTo(ctx, 0, bundle)
    }

    fun navigateToShipmentDetailByCode(shipmentId: String, ctx: Context) {
        val bundle = Bundle()
        bundle.putString("extra_suivi_id", shipmentId)

        suiviRouter.navigateTo(ctx, 0, bundle)
    }

    // endregion

    fun navigateToReexOrderDetail(reexContract: ReexContract, reexType: String) {
        partNavigator.navigateToCommandeDetails(reexContract, reexType)
    }

    /**
     * The id may be null and is passed on unchanged.
     */
    fun navigateToLocatorWithRetrievalPoint(retrievalPointId: String?) {
        partNavigator.navigateToLocatorWithRetrievalPoint(retrievalPointId)
    }

    fun navigateToReprogramDeliveryForShipment(shipmentId: String) {
        partNavigator.navigateToReprogramDeliveryForShipment(shipmentId)
    }

    fun launchLocation() {
        partNavigator.goToLocator()
    }
}
