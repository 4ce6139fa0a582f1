/*
 * Holds two routers: the inherited tracking router and a ColissimoRouter built from the Colissimo
 * scheme and the module flag. The activity calls one method for the Colissimo home and one for
 * tracking routes.
 */
package fr.mivaro.lapostemobile.colissimo.features.hub

import android.content.Context
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.features.base.ColissimoRouter
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseViewModel
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass

class HubColissimoViewModel(
    routerSchemeClass: ISuiviRouterSchemeClass,
    colissimoRouterSchemeClass: IRouterSchemeClass,
    moduleAllowed: Boolean
) : BaseViewModel(routerSchemeClass) {

    private val colissimoRouter: ColissimoRouter = ColissimoRouter(colissimoRouterSchemeClass, _moduleAllowed = moduleAllowed)

    fun navigateToHomeColissimo(context: Context) {
        // Route 0 with an empty Bundle opens the Colissimo home.
        colissimoRouter.navigateTo(context, 0, Bundle())
    }

    /**
     * Passes the route and bundle unchanged to the inherited tracking router.
     */
    fun navigateTo(context: Context, suiviRouter : Int, args: Bundle) {
        router.navigateTo(context, suiviRouter, args)
    }
}
