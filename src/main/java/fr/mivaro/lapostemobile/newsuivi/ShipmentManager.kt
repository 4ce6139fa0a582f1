/*
 * Looks up a single parcel tracking by number, by number plus postal code, or by number plus key,
 * and delivers the result to one SingleObserver. Each public search normalizes the id by trimming
 * it, upper-casing it in French and removing newlines; two of them also check format and
 * connectivity. Each then hands an ApiCallback to Suivi2MainManager.refreshTokenBeforeApiCall, so
 * the request itself is made from invokeApiCall. Requests run on the io scheduler, results are
 * observed on the Android main thread, and subscriptions are kept in one CompositeDisposable.
 * callbackObserver must be set before a request resolves, since the Rx handlers dereference it
 * with !!.
 */
package fr.mivaro.lapostemobile.newsuivi

import android.content.Context

import fr.mivaro.lapostemobile.aftership.AftershipHelper
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ApiCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2BaseCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetNotifiedShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.utils.checkSuiviFormatAllowForeigners
import fr.mivaro.lapostemobile.utils.isInternetAvailable

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class ShipmentManager(
    var context: Context,
    var shipmentUseCase: GetAndRegisterShipmentUseCase? = null,
    var callbackObserver: SingleObserver<Shipment>? = null,
    getShipmentsByCustomerUseCase: GetShipmentsByCustomerUseCase? = null,
    notifiedShipmentUseCase: GetNotifiedShipmentUseCase? = null,
) {
    /**
     * Copied from the constructor argument; if it stays null, getShipmentsByCustomerList throws a
     * NullPointerException.
     */
    var shipmentByCustomerUseCase: GetShipmentsByCustomerUseCase? = getShipmentsByCustomerUseCase
    var shipmentNotifiedUseCase: GetNotifiedShipmentUseCase? = notifiedShipmentUseCase
    /**
     * Expects an id already normalized by a search method; success goes through onSearchSuccess
     * and any error goes straight to callbackObserver.
     */
    internal fun getShipment(upperCaseId: String) {
        val single = shipmentUseCase!!.get(upperCaseId)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
        compositeDisposable.add(single.subscribe(
            { shipment ->
                onSearchSuccess(shipment)
            },
            { error ->
                callbackObserver!!.onError(error)
            }))
    }

    /**
     * Récupération d'un colis par suiviID/ADP.
     * */
    internal fun getNotifiedShipment(shipmentNumber: String, key: String) {
        // When no notified-shipment use case was given, the call does nothing and the observer is
        // never told.
        if (shipmentNotifiedUseCase != null) {
            val single = shipmentNotifiedUseCase?.get(shipmentNumber, key)
                ?.subscribeOn(subscribeScheduler)
                ?.observeOn(observeScheduler)

            compositeDisposable.add(single!!.subscribe(
                { shipment ->
                    shipment.registered = RegisteringStatus.NonRegistrable
                    onSearchSuccess(shipment)
                },
                { error ->
                    callbackObserver!!.onError(error)
                }))
        }
    }

    private fun onSearchSuccess(shipment: Shipment) {
        callbackObserver!!.onSuccess(shipment)
    }

    /**
     * Returns the use case's Single with no scheduler added and no subscription, so the caller
     * chooses threads and owns the subscription.
     */
    val shipmentsList: Single<Shipments>
        get() = shipmentUseCase!!.getShipments()

    fun getShipmentsByCustomerList(filter: GetShipmentsByCustomerFilter): Single<Shipments> {
        return shipmentByCustomerUseCase!!.get(filter)
    }

    /**
     * Shared by every request: work runs on io threads and results arrive on the Android main
     * thread.
     */
    private val subscribeScheduler: Scheduler = Schedulers.io()
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * Collects every subscription made by getShipment, getNotifiedShipment and
     * getShipmentsWithPostCode.
     */
    private val compositeDisposable = CompositeDisposable()
    private var isFromScanMode = false

    fun searchSuivi(suiviIdArg: String, isFromScanView: Boolean) {
        isFromScanMode = isFromScanView
        var trimmedId = suiviIdArg.trim()
        // Example: " %ab12\n" trims to "%ab12" and becomes "%AB12"; the leading % is removed
        // later, giving "AB12".
        var upperCaseId = trimmedId.uppercase(Locale.FRENCH).replace("\n", "")
        // Validation is applied to the raw argument, and any failure reaches the observer as an
        // IllegalArgumentException without a network call.
        if (!checkSuiviFormatAllowForeigners(suiviIdArg)) {
            callbackObserver?.onError(IllegalArgumentException("Merci de renseigner un numéro de suivi ou d'avis de passage valide."))
        } else if (!isInternetAvailable(context)) {
            callbackObserver?.onError(IllegalArgumentException("La connexion internet semble interrompue. Veuillez vérifier votre connexion et réessayer"))
        } else {
            // If getInstance returns null, no request is made and no callback fires.
            val instance = Suivi2MainManager.getInstance(context)
            instance?.refreshTokenBeforeApiCall(object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    // A token failure is reported as a generic Throwable, and the ErrorModel is
                    // not passed on.
                    callbackObserver?.onError(Throwable("refresh token failed"))
                }
            }, object : ApiCallback {
                override fun invokeApiCall() {
                    // The % prefix is stripped only inside invokeApiCall, after the token step,
                    // and only one leading % is removed, so "%%AB" becomes "%AB".
                    if (upperCaseId.startsWith("%")) {
                        upperCaseId = upperCaseId.subSequence(1, upperCaseId.length).toString()
                    }

                    getShipment(upperCaseId)
                }
            })
        }
    }


    fun searchShipmentWithPostalCode(upperCaseId: String, postalCode: String) {
        // Normalized the same way as in searchSuivi, but with no format, connectivity or %
        // handling.
        val suiviId = upperCaseId.trim().uppercase(Locale.FRENCH).replace("\n", "")
        val instance = Suivi2MainManager.getInstance(context)
        instance?.refreshTokenBeforeApiCall(object : Suivi2BaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callbackObserver?.onError(Throwable("refresh token failed"))
            }
        }, object : ApiCallback {
            override fun invokeApiCall() {
                getShipmentsWithPostCode(suiviId, postalCode)
            }
        })
    }

    private fun getShipmentsWithPostCode(upperCaseId: String, postalCode: String) {
        // The postal code is stored in AftershipHelper before the request is built.
        AftershipHelper.setPostalCode(postalCode)
        val single = shipmentUseCase!!.get(upperCaseId, postalCode)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
        compositeDisposable.add(single.subscribe(
            { shipment ->
                onSearchSuccess(shipment)
            },
            { error ->
                if (error is RuntimeException) {
                    // A RuntimeException is re-created from its message alone, so the observer
                    // sees a plain RuntimeException without the original subclass or cause; other
                    // throwables pass through unchanged.
                    callbackObserver!!.onError(RuntimeException(error.message))
                } else {
                    callbackObserver!!.onError(error)
                }
            }))
    }

    /**
     * Applies the same checks and % stripping as searchSuivi, but sends the normalized id and the
     * key to getNotifiedShipment.
     */
    fun searchNotifiedTracking(suiviIdArg: String, key: String) {
        val trimmedId = suiviIdArg.trim()
        var upperCaseId = trimmedId.uppercase(Locale.FRENCH).replace("\n", "")
        if (!checkSuiviFormatAllowForeigners(suiviIdArg)) {
            callbackObserver?.onError(
                IllegalArgumentException("Merci de renseigner un numéro de suivi ou d'avis de passage valide.")
            )
        } else if (!isInternetAvailable(context)) {
            callbackObserver?.onError(IllegalArgumentException("La connexion internet semble interrompue. Veuillez vérifier votre connexion et réessayer"))
        } else {
            val instance = Suivi2MainManager.getInstance(context)
            instance?.refreshTokenBeforeApiCall(object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    callbackObserver?.onError(
                        Throwable("refresh token failed")
                    )
                }
            }, object : ApiCallback {
                override fun invokeApiCall() {
                    if (upperCaseId.startsWith("%")) {
                        upperCaseId =
                            upperCaseId.subSequence(1, upperCaseId.length)
                                .toString()
                    }

                    getNotifiedShipment(upperCaseId, key)
                }
            })
        }
    }
}
