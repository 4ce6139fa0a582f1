/*
 * Exposes shipment tracking to the UI. Search calls go to a ShipmentManager built from the
 * constructor arguments, while search-history reads and writes go to a SuiviRepository that
 * reports back through Realm change listeners. Loading the shipments list first asks
 * Suivi2MainManager to refresh the token, then subscribes to the manager's shipmentsList, maps the
 * result with ShipmentMapper and posts it to mainShipmentViewStateLiveData. Each failure path
 * posts a fixed marker string to mainShipmentErrorViewStateLiveData, so observers tell errors
 * apart by that text. Subscriptions held in disposables are cleared in onCleared.
 */
package fr.mivaro.lapostemobile.features.suivi.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.features.suivi.MainSuiviViewState
import fr.mivaro.lapostemobile.features.suivi.SuiviRepository
import fr.mivaro.lapostemobile.features.suivi.domain.mapper.ShipmentMapper
import fr.mivaro.lapostemobile.features.suivi.modeldb.ShipmentsHistoryRealmObject
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.ShipmentManager
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ApiCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2BaseCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetNotifiedShipmentUseCase
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SuiviViewModel(
    applicationContext: Context,
    getAndRegisterShipmentUseCase: GetAndRegisterShipmentUseCase,
    callbackObserver: SingleObserver<Shipment>? = null,
    getNotifiedShipmentUseCase: GetNotifiedShipmentUseCase? = null
) : BaseViewModel() {

    /**
     * Built once per view model; the optional observer and notified-shipment use case are passed
     * through as given, so a null here reaches the manager as null.
     */
    private val shipmentRepoLib = ShipmentManager(applicationContext, getAndRegisterShipmentUseCase, callbackObserver, notifiedShipmentUseCase = getNotifiedShipmentUseCase)
    private val shipmentRepoApp = SuiviRepository()

    /**
     * The list request runs on the io pool and its callbacks are delivered on the main thread,
     * where postValue then schedules the LiveData update.
     */
    private val subscribeScheduler: Scheduler = Schedulers.io()
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * Only the untimed branch of getShipmentsList adds its subscription here, and onCleared clears
     * whatever has been added.
     */
    private val disposables = CompositeDisposable()

    val mainShipmentViewStateLiveData = MutableLiveData<MainSuiviViewState>()
    /**
     * Holds error markers rather than messages: "onRefreshTokenFailed", "TimeoutException" or
     * "error".
     */
    val mainShipmentErrorViewStateLiveData = MutableLiveData<String>()

    /**
     * The three search methods return Unit and post nothing to either LiveData here; they only
     * forward their arguments to the manager.
     */
    fun searchShipment(shipmentId: String, isFromScan: Boolean) {
        shipmentRepoLib.searchSuivi(shipmentId, isFromScan)
    }

    fun searchNotifiedShipment(shipmentId: String, key: String) {
        shipmentRepoLib.searchNotifiedTracking(shipmentId, key)
    }

    fun searchShipmentWithPostalCode(shipmentId: String, postalCode: String) {
        shipmentRepoLib.searchShipmentWithPostalCode(shipmentId, postalCode)
    }

    /**
     * Ajouter un envoi dans l'historique de recherche
     */
    fun addShipmentSuggestion(shipmentNum: String) = shipmentRepoApp.addShipmentSuggestion(shipmentNum)

    /**
     * Récupérer l'historique de recherche
     */
    fun getShipmentSuggestion(changeListener: RealmChangeListener<RealmResults<ShipmentsHistoryRealmObject?>>) {
        // The listener is handed to the repository, which decides when it fires with the current
        // history results.
        shipmentRepoApp.getShipmentSuggestion(changeListener)
    }

    /**
     * Supprimer un item dans l'historique de recherche
     */
    fun deleteHistoryItem(
        searchHistoryRealmObject: ShipmentsHistoryRealmObject,
        changeListener: RealmChangeListener<RealmResults<ShipmentsHistoryRealmObject?>>
    ) {
        shipmentRepoApp.deleteHistoryItem(
            searchHistoryRealmObject,
            changeListener
        )
    }

    fun getShipments(ctx: Context, timeOut: Boolean = false) {
        // If getInstance returns null, the safe call skips everything and neither LiveData
        // receives a value. Otherwise the token refresh runs first: a failed refresh posts its
        // marker, and only the ApiCallback path goes on to load the list.
        Suivi2MainManager.getInstance(ctx)?.refreshTokenBeforeApiCall(
            object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    mainShipmentErrorViewStateLiveData.postValue("onRefreshTokenFailed")
                }
            },
            object : ApiCallback {
                override fun invokeApiCall() {
                    getShipmentsList(timeOut)
                }
            }
        )
    }

    /**
     * timeOut selects one of two subscriptions to the same stream. With it, getting no result
     * within 10 seconds ends in a TimeoutException that gets its own marker; without it, every
     * error posts the generic marker.
     */
    private fun getShipmentsList(timeOut: Boolean){
        if (timeOut) {
            shipmentRepoLib.shipmentsList
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(
                    { shipments: Shipments ->
                        mainShipmentViewStateLiveData.postValue(ShipmentMapper().map(shipments))
                    },
                    { e: Throwable ->
                        Log.e("shipments error", "shipments = $e")
                        // Example: a timed request still silent after 10 s posts
                        // "TimeoutException", while any other error raised at 3 s posts "error".
                        if (e is TimeoutException) {
                            mainShipmentErrorViewStateLiveData.postValue("TimeoutException")
                        } else {
                            mainShipmentErrorViewStateLiveData.postValue("error")
                        }
                    }
                )
        } else {
            // Registering the subscription here lets onCleared dispose it if the view model is
            // cleared before the stream completes.
            disposables.add(shipmentRepoLib.shipmentsList
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { shipments: Shipments ->
                        mainShipmentViewStateLiveData.postValue(ShipmentMapper().map(shipments))
                    },
                    { e: Throwable ->
                        Log.e("shipments error", "shipments = $e")
                        mainShipmentErrorViewStateLiveData.postValue("error")
                    }
                ))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // CompositeDisposable.clear disposes the tracked subscriptions and leaves the container
        // usable for later additions.
        disposables.clear()
    }

    fun isUserConnected(ctx: Context): Boolean {
        // The connection state comes from the Mcv3Manager singleton, and the !! throws
        // NullPointerException if getInstance returns null.
        return Mcv3Manager.getInstance()!!.isConnected()
    }
}
