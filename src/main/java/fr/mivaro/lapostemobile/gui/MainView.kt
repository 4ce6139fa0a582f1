package fr.mivaro.lapostemobile.gui

import android.app.Activity
import fr.mivaro.lapostemobile.model.MenuModel
import fr.mivaro.lapostemobile.model.ModuleModel
import io.reactivex.SingleObserver

interface MainView {
    fun launchSuiviActivity()
    fun launchColissimoActivity()
    fun loadSubmenuByUrl(url: String)
    fun loadSubmenuAsAWebView(menuModel: MenuModel, moduleModel: ModuleModel?)
    /**
     * extras travel as string pairs (values given as Any? by the presenters, put as their text);
     * flags defaults to null, so callers may leave it out.
     */
    fun launchActivityWithExtras(clazz: Class<out Activity>, extras: Map<String, Any?>, displayType: String, flags : Int? = null)
    fun showPopUpGetYesOrNot(popUpMessage: String, observer: SingleObserver<Boolean>)
    fun trackClickToLpNet()
    fun doLaunchExternalUrl(menuModel: MenuModel)
}
