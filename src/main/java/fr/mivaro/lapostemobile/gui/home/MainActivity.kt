package fr.mivaro.lapostemobile.gui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity
import fr.mivaro.lapostemobile.adapter.MenuItemAdapter
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.deeplink.DeepLinkManager
import fr.mivaro.lapostemobile.gui.MainView
import fr.mivaro.lapostemobile.gui.SimpleWebViewActivity
import fr.mivaro.lapostemobile.gui.ViewPagerAdapterHomePageCarousel
import fr.mivaro.lapostemobile.gui.WebViewActivity
import fr.mivaro.lapostemobile.model.MenuModel
import fr.mivaro.lapostemobile.model.ModuleModel
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity
import fr.mivaro.lapostemobile.util.GeneralUtils
import fr.mivaro.lapostemobile.util.ModuleUtils
import fr.mivaro.mcommercelib.navigator.Navigator
import io.reactivex.SingleObserver
import java.io.File

internal val TAG = MainActivity::class.java.name

/**
 * Distinct codes let permission results be matched to their requests.
 */
private const val REQUEST_MICROPHONE = 787
private const val REQUEST_EXTERNAL_STORAGE = 2929
private const val REQUEST_CAMERA_PERMISSIONS = 3982

/**
 * The older app's home: the slides of the carousel and the top-level entries of the legacy menu
 * (gui/menus/MenuGenerator). It is the [MainView] of [HomeActivityViewModel], which turns a menu
 * choice into a screen, and the [MainCallbacks] target of the entries that open a service of their
 * own (shop, La Poste Net, locator, mail transfer...).
 */
class MainActivity : MainAbstractBaseActivity(), MainView, MainCallbacks {

    companion object {
        /** Lowercased jsonNode of the entry that lists the other apps of the group (menu 9151). */
        const val APPLICATIONS_SERVICES = "applicationsservices"

        /** The HTML module screens open above this home, oldest first (SimpleWebViewActivity adds and removes itself). */
        @JvmField
        val activitiesWebView: MutableList<Activity> = ArrayList()

        /** Ids of the entries that [HomeActivityViewModel.navigateByMenu] routes to a callback. */
        private val CALLBACK_MENU_IDS = setOf("1280021847", "1", "4", "5", "50", "9138", "9182", "9151")
    }

    private lateinit var appModuleViewProvider: AppModuleViewProvider
    private lateinit var viewModel: HomeActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        appModuleViewProvider = AppModuleViewProvider.getInstance(this)
        val menus: List<MenuModel> = appModuleViewProvider.menus
        val modules: List<ModuleModel> = appModuleViewProvider.modules
        // The view model holds this activity as its context, view, callbacks and navigator, so each
        // instance builds its own rather than keeping one across a configuration change.
        viewModel = HomeViewModelFactory(
            this, this, this, menus, modules, appModuleViewProvider,
            HomeActivityViewModel.getPreferencesManager(this),
            HomeActivityViewModel.getShortcutManager(this),
            Navigator(supportFragmentManager, this)
        ).create(HomeActivityViewModel::class.java)

        findViewById<ViewPager>(R.id.home_carousel).adapter = ViewPagerAdapterHomePageCarousel(this)
        val menuContainer = findViewById<LinearLayout>(R.id.home_menu_container)
        menus.filter { it.level == "0" }.forEach { menu ->
            val item = MenuItemAdapter(this, menu.id, menu.text, menu.subtitle, menu.icon, menu.backgroundColor, menu.color)
            item.setOnClickListener { onMenuClicked(menu) }
            menuContainer.addView(item)
        }
        ATTrackingInternet.trackPageHome(this)
        // The app's own links (laposte://suivi from the widget and the voice commands): the legacy deep-link routes.
        if (savedInstanceState == null) {
            intent.data?.let { DeepLinkManager.getInstance().setCurrentDeepLink(it.schemeSpecificPart.removePrefix("//")) }
            DeepLinkManager.getInstance().getDeepLinkIntent(this, intent)?.let { startActivity(it) }
        }
    }

    /** A top-level entry: the ones with a service of their own go through their callback, the others open their sub-menu or module. */
    fun onMenuClicked(menu: MenuModel) {
        appModuleViewProvider.modules.firstOrNull { it.ref == menu.module }?.folderName?.let { ModuleUtils.setupModule(this, it) }
        if (menu.id in CALLBACK_MENU_IDS) {
            viewModel.navigateByMenu(menu.id)
        } else {
            viewModel.startSubmenuActivity(menu)
        }
    }

    override fun getTitleBarTitle(): String = "La Poste"

    // region MainView
    override fun launchSuiviActivity() {
        startActivity(Intent(this, LPSuiviMainActivity::class.java))
    }

    override fun launchColissimoActivity() {
        viewModel.navigateToHomeColissimo()
    }

    override fun loadSubmenuByUrl(url: String) {
        startActivity(Intent(this, WebViewActivity::class.java).putExtra(WebViewActivity.URL_EXTRA, url))
    }

    override fun loadSubmenuAsAWebView(menuModel: MenuModel, moduleModel: ModuleModel?) {
        val folder = moduleModel?.folderName ?: menuModel.appId
        val intent = Intent(this, SimpleWebViewActivity::class.java)
            .putExtra("html_full_path", "file://" + GeneralUtils.getFileDir(this) + File.separator + folder + File.separator + menuModel.url)
            .putExtra("html_folder_path", folder + File.separator + "views" + File.separator)
            .putExtra("text_title", menuModel.text)
        viewModel.loadActivityConsideringDisplayType(this, intent, menuModel.display)
    }

    override fun launchActivityWithExtras(clazz: Class<out Activity>, extras: Map<String, Any?>, displayType: String, flags: Int?) {
        val intent = Intent(this, clazz)
        extras.forEach { (key, value) -> intent.putExtra(key, value?.toString()) }
        flags?.let { intent.addFlags(it) }
        viewModel.loadActivityConsideringDisplayType(this, intent, displayType)
    }

    override fun showPopUpGetYesOrNot(popUpMessage: String, observer: SingleObserver<Boolean>) {
        AlertDialog.Builder(this)
            .setMessage(popUpMessage)
            .setPositiveButton(android.R.string.yes) { _, _ -> observer.onSuccess(true) }
            .setNegativeButton(android.R.string.no) { _, _ -> observer.onSuccess(false) }
            .setCancelable(false)
            .show()
    }

    override fun trackClickToLpNet() {
        ATTrackingInternet.trackClickToLpNet(this)
    }

    override fun doLaunchExternalUrl(menuModel: MenuModel) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(menuModel.url)))
    }
    // endregion

    // region MainCallbacks
    override fun onLaunchOtherApps(menuModel: MenuModel) = viewModel.startSubmenuActivity(menuModel)

    override fun onActiveLtrWithConnectedUser(menuModel: MenuModel) = viewModel.startSubmenuActivity(menuModel)

    override fun onTrasferMail(menuModel: MenuModel) = viewModel.launchRocsActivity()

    override fun onCommandProduct() = viewModel.launchBoutiqueMenu()

    override fun onConsultLaposteNet() = viewModel.launchFlow()

    override fun onLaunchLocation() = viewModel.launchLocation()

    override fun onAllColissimo() = viewModel.navigateToHubColissimo()

    override fun onImprime() = viewModel.launchPAPLRActivity()

    override fun onModifyDelivery() {
        loadSubmenuByUrl(LPConfigProvider.get(this).updateDeliveryUrl)
    }

    override fun onConsultTarif() = viewModel.consultPrice()
    // endregion
}
