/*
 * Handles taps in a submenu by id: fixed ids open their screens directly, and any other id is
 * looked up in menuList. The found entry is checked in turn against two app_4 entries known by
 * their text, then the view's shipment-following test, and finally a leaf web page.
 */
package fr.mivaro.lapostemobile.gui.presenter

import fr.mivaro.lapostemobile.gui.SubMenuView
import fr.mivaro.lapostemobile.model.MenuModel

class SubMenuViewPresenter(private val view: SubMenuView,
                           private val menuList: List<MenuModel>) {
    fun onMenuItemClicked(menuId: String) {
        when (menuId) {
            "53" -> {
                view.launchTemporaryReexActivityIfEnabled()
            }
            "52" -> {
                view.launchRocsActivity()
            }
            "54" -> {
                view.launchDefinitiveReexActivityIfEnabled()
            }
            "9139" -> {
                view.launchSuiviActivity()
            }
            "9141" -> {
                view.launchColissimoActivity()
            }
            else -> {
                loadMenuWithMenuModel(menuId)
            }
        }
    }

    private fun loadMenuWithMenuModel(id: String) {
        // Check if the clicked menu item corresponds to the ID of a menu model
        val menu = menuList.find {
            menuItem -> menuItem.id == id
        } ?: throw IllegalArgumentException("Provided menu ID doesn't exist: $id")
        if (isLettreRecommandeMobile(menu)) {
            view.launchLettreRecommandeActivity()
        } else if (isConsultPrice(menu)){
            view.launchConsultPriceWebView()
        } else {
        // If the view reports shipment following, only the search mode is switched on and nothing
        // is launched.
        when (view.isShipmentFollowing(menu)) {
            true -> {
                view.setSearchSuivi(true)
            }
            else -> {
                when {
                    // Entries with a non-empty targetLevel, or with a url that does not contain
                    // "html", produce no action.
                    menu.targetLevel.isEmpty() -> {
                        if (menu.url.contains("html")) {
                            view.launchWebView(menu)
                        }
                    }
                }
            }
        }
    }
    }

    /**
     * Both app_4 checks compare the exact, case-sensitive label text, so any change to the label
     * stops the match.
     */
    fun isLettreRecommandeMobile (menuModel: MenuModel) : Boolean {
        if ((menuModel.appId == "app_4" && menuModel.text == "Activer mon envoi")){
            return true
        } else {
            return false
        }
    }

    private fun isConsultPrice (menu: MenuModel) : Boolean {
        if ((menu.appId == "app_4" && menu.text == "Consulter le catalogue des tarifs")){
            return true
        } else {
            return false
        }
    }
}
