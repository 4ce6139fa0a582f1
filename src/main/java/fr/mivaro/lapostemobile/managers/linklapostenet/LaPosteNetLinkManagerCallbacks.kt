/*
 * UI hooks the link flow calls to ask a yes/no question and to open the site.
 */
package fr.mivaro.lapostemobile.managers.linklapostenet

import io.reactivex.SingleObserver

interface LaPosteNetLinkManagerCallbacks {
    fun showPopUpGetYesOrNot(popUpMessage: String, observer: SingleObserver<Boolean>)
    fun goToWebSiteLaPosteNet()
}
