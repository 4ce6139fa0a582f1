/*
 * Base for tracking view models: it owns a router built from the given scheme and a disposable
 * container whose subscriptions are cleared in onCleared.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.base

import fr.mivaro.lapostemobile.ui.uitest.UiTestableViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel(routerSchemeClass: ISuiviRouterSchemeClass) : UiTestableViewModel() {
    protected val compositeDisposable: CompositeDisposable = CompositeDisposable()
    protected val router: SuiviRouter = SuiviRouter(routerSchemeClass)

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
