/*
 * Builds a HomeActivityViewModel from references captured at construction. MainActivity calls
 * create directly rather than through a ViewModelProvider, passing itself as context, view and
 * callbacks, so each view model it gets is a fresh one tied to that activity instance.
 */
package fr.mivaro.lapostemobile.gui.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider
import fr.mivaro.lapostemobile.gui.MainView
import fr.mivaro.lapostemobile.managers.linklapostenet.preferences.LaPosteNetPreferences
import fr.mivaro.lapostemobile.managers.webshortcuts.WebShortCutManager
import fr.mivaro.lapostemobile.model.MenuModel
import fr.mivaro.lapostemobile.model.ModuleModel
import fr.mivaro.mcommercelib.navigator.Navigator

/**
 * Factory class for [HomeActivityViewModel] dependencies
 */
class HomeViewModelFactory(
    private val context: Context,
    private val view: MainView,
    private val homeCallbacks: MainCallbacks,
    private val menuList: List<MenuModel>,
    private val moduleList: List<ModuleModel>,
    private val appModuleViewProvider: AppModuleViewProvider,
    private val laPosteNetPreferences: LaPosteNetPreferences,
    private val webShortCutManager: WebShortCutManager,
    private val partNavigator: Navigator
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass, so every call returns a new HomeActivityViewModel whatever class is
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Callers must request HomeActivityViewModel or one of its supertypes, because the result
        // is cast unchecked to T.
        return HomeActivityViewModel(
            context,
            view,
            homeCallbacks,
            menuList,
            moduleList,
            appModuleViewProvider,
            laPosteNetPreferences,
            webShortCutManager,
            partNavigator
        ) as T
    }
}
