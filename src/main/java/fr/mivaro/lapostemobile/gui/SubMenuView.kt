/*
 * Declares the operations a submenu screen offers to its presenter: checking whether a menu entry
 * is shipment tracking, launching the dedicated module screens, and opening web views.
 */
package fr.mivaro.lapostemobile.gui

import fr.mivaro.lapostemobile.model.MenuModel

interface SubMenuView {
    fun isShipmentFollowing(menuModel: MenuModel): Boolean
    fun launchSuiviActivity()
    fun launchLettreRecommandeActivity()
    fun launchColissimoActivity()
    fun setSearchSuivi(searchSuivi: Boolean)
    fun launchConsultPriceWebView()
    fun launchRocsActivity()
    fun launchTemporaryReexActivityIfEnabled()
    fun launchDefinitiveReexActivityIfEnabled()
    fun launchWebView(menuModel: MenuModel)
}
