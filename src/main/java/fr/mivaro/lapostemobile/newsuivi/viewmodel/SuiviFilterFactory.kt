/*
 * Lets a ViewModelProvider build a SuiviFilterViewModel that needs a use case, a view and a router
 * scheme, which the default no-argument factory cannot supply.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviFilterView
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass

class SuiviFilterFactory(
    private val getShipmentsByCustomerUseCase: GetShipmentsByCustomerUseCase,
    private val view: SuiviFilterView,
    private val routerSchemeClass: ISuiviRouterSchemeClass
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and returns a SuiviFilterViewModel cast unchecked to T, so asking for
     * another class fails only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return SuiviFilterViewModel(
            getShipmentsByCustomerUseCase = getShipmentsByCustomerUseCase,
            suiviFilterView = view,
            routerSchemeClass = routerSchemeClass
        ) as T
    }
}
