/*
 * Routes taps on main-menu entries to screens on the view, using menuList to tell entries without
 * children from entries with children and moduleList to find an entry's module. The entry with id
 * 1280021847 goes to a LaPosteNetLinkManager built at construction. That manager gets this
 * presenter as its callbacks, so its pop-up and open-site requests are forwarded back to the view.
 */
package fr.mivaro.lapostemobile.gui.presenter

import android.content.Intent
import android.text.TextUtils
import fr.mivaro.lapostemobile.gui.AppListActivity
import fr.mivaro.lapostemobile.gui.MainView
import fr.mivaro.lapostemobile.gui.SubMenuViewActivity
import fr.mivaro.lapostemobile.gui.TextDescActivity
import fr.mivaro.lapostemobile.gui.home.MainActivity
import fr.mivaro.lapostemobile.managers.linklapostenet.LaPosteNetLinkManager
import fr.mivaro.lapostemobile.managers.linklapostenet.LaPosteNetLinkManagerCallbacks
import fr.mivaro.lapostemobile.managers.linklapostenet.preferences.LaPosteNetPreferences
import fr.mivaro.lapostemobile.managers.webshortcuts.WebShortCutManager
import fr.mivaro.lapostemobile.model.MenuModel
import fr.mivaro.lapostemobile.model.ModuleModel
import io.reactivex.SingleObserver
import java.util.Locale

class MainPresenter(
        private val view: MainView,
        private val menuList: List<MenuModel>,
        private val moduleList: List<ModuleModel>,
        laPosteNetPreferences: LaPosteNetPreferences,
        webShortCutManager: WebShortCutManager) : LaPosteNetLinkManagerCallbacks {

    private val laPosteNetLinkManager: LaPosteNetLinkManager

    init {
        // Runs before the manager is assigned and only reads menuList; if no entry has id
        // 1280021847, the !! throws and the presenter is not built.
        val laposteLinkUrl = getLaposteLinkUrl()
        laPosteNetLinkManager = LaPosteNetLinkManager(laposteLinkUrl,laPosteNetPreferences,webShortCutManager,this)
    }

    fun processLaunchExternalUrl(menuModel: MenuModel) {
        //Id of menu which points to the external La Poste Net site
        if (menuModel.id == "1280021847") {
            view.trackClickToLpNet()
            laPosteNetLinkManager.launchFlow()
        } else {
            view.doLaunchExternalUrl(menuModel)
        }
    }

    fun startSubmenuActivity(menuModel: MenuModel) {

        // Entries without children open directly; entries with children open a submenu screen
        // unless their id has its own screen.
        val hasSubmenu = hasSubmenu(menuModel)
        if (!hasSubmenu) {

            // A null or empty jsonNode means web content; moduleModel is the first module whose
            // ref matches, or null if none does.
            if (TextUtils.isEmpty(menuModel.jsonNode)) {
                val moduleModel = moduleList.find { moduleModel ->
                    moduleModel.ref == menuModel.module
                }
                view.loadSubmenuAsAWebView(menuModel,moduleModel)
            } else if (menuModel.jsonNode == IEL || menuModel.jsonNode == PDPDD ||  menuModel.jsonNode == BDA) {

                    // Reached only when jsonNode is exactly IEL, PDPDD or BDA; the match is
                    // case-sensitive, so "iel" falls through to the when below.
                    view.loadSubmenuByUrl(menuModel.url)
                } else {

                // Both checks lowercase jsonNode first, so "CGU" matches CGU; a value that matches
                // neither branch opens nothing.
                when {
                    //Case we need to show WebView with cgu html file.
                    menuModel.jsonNode.lowercase(Locale.getDefault()) == CGU ->
                    {
                        val bundleExtras = mapOf<String,Any?>(
                                Pair<String,Any?>("background_color", menuModel.backgroundColor),
                                Pair<String,Any?>("html_file_path", menuModel.jsonNode.lowercase(Locale.getDefault())),
                                Pair<String,Any?>("text_title", menuModel.text)
                        )
                    view.launchActivityWithExtras(TextDescActivity::class.java,bundleExtras,menuModel.display)
                    }
                    // Case we need to show a list of app menu.
                    menuModel.jsonNode.lowercase(Locale.getDefault()) == MainActivity.APPLICATIONS_SERVICES ->
                    {
                        val bundleExtras =
                                mapOf(Pair<String,Any?>("text_title", menuModel.text)
                                )
                        view.launchActivityWithExtras(AppListActivity::class.java,bundleExtras,menuModel.display)
                    }
                }
            }
        } else {
            // Ids 9138 and 9140 skip the generic submenu screen even though they have children.
            when (menuModel.id) {
                "9138" -> {
                    view.launchSuiviActivity()
                }
                "9140" -> {
                    view.launchColissimoActivity()
                }
                else -> {
                    val bundleExtras = mutableMapOf(
                            "menu_id" to menuModel.id,
                            "menu_background_color" to menuModel.backgroundColor,
                            "menu_icon" to menuModel.icon,
                            "text_title_sub_menu" to menuModel.text
                    )
                    // If several modules share the ref, the last match's folderName is kept,
                    // unlike find above; with no match, folder_name is left out of the extras.
                    for (moduleModel in moduleList) {
                        if (moduleModel.ref == menuModel.module) {
                            bundleExtras["folder_name"] = moduleModel.folderName
                        }
                    }
                    view.launchActivityWithExtras(SubMenuViewActivity::class.java,bundleExtras,menuModel.display, Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
            }

        }
    }

    /**
     * Example: an entry with id "10" has a submenu when any entry in menuList has parent "10".
     */
    private fun hasSubmenu(menuModel: MenuModel) =
            menuList.any {
                it.parent == menuModel.id
            }

    private fun getLaposteLinkUrl(): String {
        val menuLpnet = menuList.find { it.id == "1280021847" }

      return menuLpnet!!.url
    }

    /**
     * The observer goes to the view unchanged, so the view, not this presenter, delivers the yes
     * or no answer.
     */
    override fun showPopUpGetYesOrNot(popUpMessage: String, observer: SingleObserver<Boolean>) {
        view.showPopUpGetYesOrNot(popUpMessage,observer)
    }

    /**
     * Launches the same entry through the view as any other external link; the !! relies on the
     * entry that construction already required.
     */
    override fun goToWebSiteLaPosteNet() {
       val menuLpnet = menuList.find { it.id == "1280021847" }
       view.doLaunchExternalUrl(menuLpnet!!)
    }
}
