/*
 * Forwards shipment updates to the repository as a Completable, with one overload for the domain
 * Shipment and one for the RequestShipmentEntity request model; neither overload adds mapping or
 * error handling.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity

import io.reactivex.Completable

class UpdateShipmentUseCase(private val repository: SuiviRepository) {

    fun update(shipment: Shipment): Completable =
        repository.updateShipment(shipment)

    fun update(shipment: RequestShipmentEntity): Completable =
        repository.updateShipment(shipment)
}
