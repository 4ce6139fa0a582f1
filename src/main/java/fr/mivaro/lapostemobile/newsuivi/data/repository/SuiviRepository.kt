package fr.mivaro.lapostemobile.newsuivi.data.repository

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Source of the tracked shipments: lookup by number, the signed-in user's list, and its changes.
 */
interface SuiviRepository {
    fun getShipmentQRCode(shipmentNumber: String, key: String): Single<ShipmentQRCode>
    fun getShipment(shipmentNumber: String): Single<Shipment>
    fun getUserShipmentDetails(shipmentNumber: String): Single<Shipment>
    fun getNotifiedShipment(shipmentNumber: String, key: String): Single<Shipment>
    fun getCustomerShipments(filter: GetShipmentsByCustomerFilter): Single<Shipments>
    fun createShipment(shipment: Shipment): Completable
    fun updateShipment(shipment: Shipment): Completable
    fun updateShipment(shipment: RequestShipmentEntity): Completable
    fun deleteShipment(shipmentNumber: String): Completable
    fun deleteShipments(shipmentsList: List<String>, deleteShipmentCallback: DeleteShipmentUseCase.DeleteShipmentCallback)
    fun clean()
}
