/*
 * Creates SuiviListViewModel instances for the lifecycle ViewModelProvider. It passes in its
 * context, the list, update and delete use cases, and the router, and lets the view model's
 * default schedulers apply.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass

class SuiviListViewModelFactory(
    private val context: Context,
    private val getShipmentsByCustomerUseCase: GetShipmentsByCustomerUseCase,
    private val updateShipmentUseCase: UpdateShipmentUseCase,
    private val deleteShipmentUseCase: DeleteShipmentUseCase,
    private val routerSchemeClass: ISuiviRouterSchemeClass
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored, and the unchecked cast to T only fits requests for
     * SuiviListViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SuiviListViewModel(
            context,
            getShipmentsByCustomerUseCase,
            updateShipmentUseCase,
            deleteShipmentUseCase,
            routerSchemeClass
        ) as T
    }
}
