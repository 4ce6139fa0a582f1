/*
 * Registers a shipment through the repository as a Completable that finishes with no value or
 * fails.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment

import io.reactivex.Completable

class CreateShipmentUseCase(
    private val repository: SuiviRepository
) {
    fun create(shipment: Shipment): Completable {
        return repository.createShipment(shipment)
    }
}
