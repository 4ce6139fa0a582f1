/*
 * Builds SuiviHomeViewModel instances for the lifecycle ViewModelProvider. Every view model it
 * creates receives the same context, user info provider, shipment use cases and router that were
 * given to this factory's constructor.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentQRCodeUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

/**
 * getShipmentQRCodeUseCase is the only optional dependency: it defaults to null and is passed to
 * the view model by name.
 */
class SuiviHomeViewModelFactory(
    private val ctx: Context,
    private val userInfoProvider: UserInfoProvider,
    private val getAndRegisterShipmentUseCase: GetAndRegisterShipmentUseCase,
    private val updateShipmentUseCase: UpdateShipmentUseCase,
    private val deleteShipmentUseCase: DeleteShipmentUseCase,
    private val getShipmentUseCase: GetShipmentUseCase,
    private val routerSchemeClass: ISuiviRouterSchemeClass,
    private val getShipmentQRCodeUseCase: GetShipmentQRCodeUseCase? = null
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is never checked. The result is an unchecked cast to T, so this factory only fits
     * requests for SuiviHomeViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SuiviHomeViewModel(
            ctx,
            userInfoProvider,
            getAndRegisterShipmentUseCase,
            updateShipmentUseCase,
            deleteShipmentUseCase,
            getShipmentUseCase,
            routerSchemeClass,
            getShipmentQRCodeUseCase = getShipmentQRCodeUseCase
        ) as T
    }
}
