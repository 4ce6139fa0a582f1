/*
 * Drives the saved-shipment list screen. The UI sends ShipmentListEvent values to onEvent, which
 * hands each one to a private handler. Handlers update appliedFilter or call a use case on
 * subscribeScheduler, observe the result on observeScheduler, and post it to viewStateLiveData as
 * Content, Error, Deconnect, UpdateShipmentsList or DeleteShipmentToTheList. Update and delete
 * first go through Suivi2MainManager.refreshTokenBeforeApiCall, so the use case runs only from its
 * ApiCallback, and a failed refresh posts Deconnect instead. Every subscription is added to
 * compositeDisposable inherited from BaseViewModel.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ApiCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2BaseCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseViewModel
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.ui.model.SuiviListViewContentState
import fr.mivaro.lapostemobile.newsuivi.ui.model.SuiviListViewState

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers default to io for the work and the Android main thread for results; passing other
 * schedulers changes where both run.
 */
class SuiviListViewModel(
    private val context: Context,
    private val getShipmentsByCustomerUseCase: GetShipmentsByCustomerUseCase,
    private val updateShipmentUseCase: UpdateShipmentUseCase,
    private val deleteShipmentUseCase: DeleteShipmentUseCase,
    routerSchemeClass: ISuiviRouterSchemeClass,
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel(routerSchemeClass) {

    private var currentViewContent: SuiviListViewContentState? = null
    val viewStateLiveData = MutableLiveData<SuiviListViewState>()

    /**
     * Stays null until a non-null filter is entered or applied, or until LoadShipments creates
     * one. Paging is done by changing offset and limit on this same object in place.
     */
    var appliedFilter: GetShipmentsByCustomerFilter? = null

    fun onEvent(event: ShipmentListEvent) {
        when (event) {
            is ShipmentListEvent.EnterScreen -> {
                onEnterScreen(event.filter, event.checkUserInfo)
            }
            is ShipmentListEvent.ApplyFilter -> {
                onApplyFilter(event.filter)
            }
            is ShipmentListEvent.GoToShipmentDetails -> {
                onGoToShipmentDetails(event.ctx, event.bundle)
            }
            is ShipmentListEvent.GoToFilter -> {
                onGoToShipmentFilter(event.ctx, event.bundle)
            }
            is ShipmentListEvent.LoadShipments -> {
                onLoadShipments(event.offset, event.limit)
            }
            is ShipmentListEvent.DeleteShipment -> {
                onRemoveShipment(event.idShipment, event.currentShipmentToDeletePosition)
            }
            is ShipmentListEvent.UpdateShipment -> {
                onUpdateShipment(event.shipment)
            }
        }
    }

    /**
     * Keeps every filter criterion and replaces only the paging. For example, after ApplyFilter
     * sets offset 0 and limit 5, a LoadShipments(5, 5) event turns the existing filter to offset 5
     * and limit 5 before fetching. When no filter exists yet, a paging-only filter is created.
     */
    private fun onLoadShipments(offset: Int, limit: Int) {
        viewStateLiveData.value = SuiviListViewState.Loading
        if (appliedFilter == null) {
            appliedFilter = GetShipmentsByCustomerFilter(offset = offset, limit = limit)
        } else {
            appliedFilter?.offset = offset
            appliedFilter?.limit = limit
        }
        getFilteredShipments()
    }

    /**
     * Entering only stores the filter and does not fetch; loading starts with a later
     * LoadShipments event. When checkUserInfo is false, an Error state is posted and the filter is
     * left as it was.
     */
    private fun onEnterScreen(newFilter: GetShipmentsByCustomerFilter?, checkUserInfo: Boolean) {
        if (checkUserInfo) {
            initAndSetFilter(newFilter)
        } else {
            setErrorViewStateAndPrintTrace(Error(), "Il y eu une erreur lors du chargement des informations de l'utilisateur")
        }
    }

    /**
     * A null filter keeps the previous appliedFilter with its current paging and fetches again.
     * Unlike onLoadShipments, no Loading state is posted first.
     */
    private fun onApplyFilter(newFilter: GetShipmentsByCustomerFilter?) {
        initAndSetFilter(newFilter)
        getFilteredShipments()
    }

    /**
     * Reached with a null filter only when nothing has set one yet. In that case it posts an Error
     * with an empty message.
     */
    private fun getFilteredShipments() {
        if (appliedFilter != null) {
            compositeDisposable.add(
                getShipmentsByCustomerUseCase.get(appliedFilter!!)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe({ shipments ->
                        setViewStateContent(SuiviListViewContentState(shipments))
                    }, { error ->
                        setErrorViewStateAndPrintTrace(error, "Il y eu une erreur lors du filtrage de la liste de vos suivis enregistrés ")
                    })
            )
        } else {
            setErrorViewStateAndPrintTrace(IllegalArgumentException("Filter must not be null in order to perform a filtered search"), "")
        }
    }

    /**
     * Caches the last content, then posts it as Content.
     */
    private fun setViewStateContent(viewStateContent: SuiviListViewContentState) {
        currentViewContent = viewStateContent
        viewStateLiveData.value = SuiviListViewState.Content(viewStateContent)
    }

    /**
     * Mutates the caller's filter object, resetting it to the first page (offset 0, limit 5), and
     * keeps that same instance. A null argument leaves appliedFilter unchanged.
     */
    private fun initAndSetFilter(newFilter: GetShipmentsByCustomerFilter?) {
        newFilter?.let {
            it.offset = 0
            it.limit = 5
            appliedFilter = it
        }
    }

    private fun onUpdateShipment(shipment: Shipment) {
        viewStateLiveData.value = SuiviListViewState.Loading
        updateShipment(shipment)
    }

    /**
     * If getInstance returns null, no call is made and the state posted by onUpdateShipment stays
     * Loading.
     */
    private fun updateShipment(shipment: Shipment) {
        Suivi2MainManager.getInstance(context)?.let {
            it.refreshTokenBeforeApiCall(object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    viewStateLiveData.value = SuiviListViewState.Deconnect
                }
            }, object : ApiCallback {
                override fun invokeApiCall() {
                    update(shipment)
                }
            })
        }
    }

    /**
     * Success posts UpdateShipmentsList rather than new content, so the list is not refetched
     * here.
     */
    private fun update(shipment: Shipment) {
        compositeDisposable.add(
            updateShipmentUseCase.update(shipment)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe({
                    viewStateLiveData.value = SuiviListViewState.UpdateShipmentsList
                }, { error ->
                    setErrorViewStateAndPrintTrace(error, "Il y eu une erreur lors du chargement de la liste de vos suivis enregistrés")
                })
        )
    }

    /**
     * Loading is shown only when the shipment being deleted is at position 0. Deleting at any
     * other position keeps the current state until the result arrives.
     */
    private fun onRemoveShipment(idShipment: String, currentShipmentToDeletePosition: Int) {
        if (currentShipmentToDeletePosition == 0) {
            viewStateLiveData.value = SuiviListViewState.Loading
        }

        removeShipment(idShipment)
    }

    /**
     * Works the same way as updateShipment: nothing runs when getInstance returns null, and a
     * failed token refresh posts Deconnect.
     */
    private fun removeShipment(idShipment: String) {
        Suivi2MainManager.getInstance(context)?.let {
            it.refreshTokenBeforeApiCall(object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    viewStateLiveData.value = SuiviListViewState.Deconnect
                }
            }, object : ApiCallback {
                override fun invokeApiCall() {
                    deleteShipment(idShipment)
                }
            })
        }
    }

    private fun deleteShipment(idShipment: String) {
        compositeDisposable.add(
            deleteShipmentUseCase.delete(idShipment)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe({
                    viewStateLiveData.value = SuiviListViewState.DeleteShipmentToTheList
                }, { error ->
                    setErrorViewStateAndPrintTrace(error, "Il y eu une erreur lors de la suppression de votre suivi")
                })
        )
    }

    /**
     * Posts the Error state first, then prints the throwable's stack trace.
     */
    private fun setErrorViewStateAndPrintTrace(error: Throwable, message: String, finishAndNotifyCaller: Boolean = false) {
        viewStateLiveData.value = (SuiviListViewState.Error(message, finishAndNotifyCaller))
        error.printStackTrace()
    }

    /**
     * The card click is tracked before navigation happens.
     */
    private fun onGoToShipmentDetails(context: Context, args: Bundle) {
        ShipmentTagRepository.trackClickCardShipment()
        // 0: shipment details screen
        router.navigateTo(context, 0, args)
    }

    private fun onGoToShipmentFilter(context: Context, args: Bundle) {
        // 3: shipment filter screen
        router.navigateTo(context, 3, args)
    }
}
