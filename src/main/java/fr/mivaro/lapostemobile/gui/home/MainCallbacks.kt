/*
 * Declares the home entry callbacks. MainActivity implements each one, mostly by delegating to
 * HomeActivityViewModel, while onModifyDelivery opens the configured delivery URL.
 */
package fr.mivaro.lapostemobile.gui.home

import fr.mivaro.lapostemobile.model.MenuModel

interface MainCallbacks {
    fun onLaunchOtherApps(menuModel: MenuModel)

    fun onActiveLtrWithConnectedUser(menuModel: MenuModel)

    fun onTrasferMail(menuModel: MenuModel)

    fun onCommandProduct()

    fun onConsultLaposteNet()

    fun onLaunchLocation()

    fun onAllColissimo()

    fun onImprime()

    fun onModifyDelivery()

    fun onConsultTarif()
}
