/*
 * Hands a customer filter to the repository and returns its Single of Shipments unchanged, with no
 * validation or error mapping.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter

import io.reactivex.Single

class GetShipmentsByCustomerUseCase(private val repository: SuiviRepository) {

    fun get(filter: GetShipmentsByCustomerFilter): Single<Shipments> =
        repository.getCustomerShipments(filter)
}
