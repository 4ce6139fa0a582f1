/*
 * Offers each shipment call in two forms: Rx methods, most of which default to an
 * UnsupportedOperationException, and callback methods whose defaults subscribe the given observer
 * to the matching Rx call. An implementation overrides whichever form it serves. The two
 * getShipment defaults call each other, so one of them must be overridden. clean has no default
 * and is the one method every implementation must write.
 */
package fr.mivaro.lapostemobile.newsuivi.data.repository

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleObserver

/**
 * Source of the tracked shipments: lookup by number, the signed-in user's list, and its changes.
 */
interface SuiviRepository {
    /**
     * The default error names the runtime implementing class through notServed, so the message
     * shows which repository was asked.
     */
    fun getShipmentQRCode(shipmentNumber: String, key: String): Single<ShipmentQRCode> = Single.error(notServed())
    /**
     * Adapts the callback form to a Single. The inner Disposable is not kept, so disposing the
     * returned Single only stops delivery and does not cancel the underlying call.
     */
    fun getShipment(shipmentNumber: String): Single<Shipment> = Single.create { emitter ->
        getShipment(null, shipmentNumber, false, object : SingleObserver<Shipment> {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
            override fun onSuccess(t: Shipment) = emitter.onSuccess(t)
            override fun onError(e: Throwable) = emitter.onError(e)
        })
    }
    fun getUserShipmentDetails(shipmentNumber: String): Single<Shipment> = Single.error(notServed())
    fun getNotifiedShipment(shipmentNumber: String, key: String): Single<Shipment> = Single.error(notServed())
    fun getCustomerShipments(filter: GetShipmentsByCustomerFilter): Single<Shipments> = Single.error(notServed())
    fun createShipment(shipment: Shipment): Completable = Completable.error(notServed())
    fun updateShipment(shipment: Shipment): Completable = Completable.error(notServed())
    fun updateShipment(shipment: RequestShipmentEntity): Completable = Completable.error(notServed())
    fun deleteShipment(shipmentNumber: String): Completable = Completable.error(notServed())
    /**
     * Reports the error synchronously on the calling thread through the callback and deletes
     * nothing.
     */
    fun deleteShipments(shipmentsList: List<String>, deleteShipmentCallback: DeleteShipmentUseCase.DeleteShipmentCallback) =
        deleteShipmentCallback.onError(notServed())
    fun clean()

    /** What an older repository answers to a call it predates (it needs the customer id per call). */
    private fun notServed() = UnsupportedOperationException(javaClass.simpleName + " does not serve this call")

    // Older callback form, kept by LPSuiviService (eBoutique), FakeSuiviService and the Java screens.
    // A repository that has only the calls above answers these through them, and the reverse.
    fun getShipment(customerId: String?, shipmentNumber: String, isUserConnected: Boolean, singleObserver: SingleObserver<Shipment>) =
        (if (isUserConnected) getUserShipmentDetails(shipmentNumber) else getShipment(shipmentNumber)).subscribe(singleObserver)
    /**
     * The default drops customerId and relies on the Rx overload, which takes only the filter.
     */
    fun getCustomerShipments(customerId: String, filter: GetShipmentsByCustomerFilter, singleObserver: SingleObserver<Shipments>) =
        getCustomerShipments(filter).subscribe(singleObserver)
    /**
     * toSingleDefault(Unit) turns the Completable's completion into onSuccess(Unit), and its error
     * into onError, for observers that expect a Single.
     */
    fun createShipment(customerId: String, shipment: Shipment, singleObserver: SingleObserver<Unit>) =
        createShipment(shipment).toSingleDefault(Unit).subscribe(singleObserver)
    fun updateShipment(customerId: String, shipment: Shipment, singleObserver: SingleObserver<Unit>) =
        updateShipment(shipment).toSingleDefault(Unit).subscribe(singleObserver)
    fun deleteShipment(customerId: String, shipmentNumber: String, singleObserver: SingleObserver<Unit>) =
        deleteShipment(shipmentNumber).toSingleDefault(Unit).subscribe(singleObserver)
}
