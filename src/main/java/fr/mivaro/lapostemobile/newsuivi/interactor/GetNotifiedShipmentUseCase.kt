package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment

import io.reactivex.Single

/**
 * Open so subclasses can override get.
 */
open class GetNotifiedShipmentUseCase(private val repository: SuiviRepository) {

    open fun get(shipmentNumber: String, key: String): Single<Shipment> {
        return repository.getNotifiedShipment(shipmentNumber, key)
    }

}
