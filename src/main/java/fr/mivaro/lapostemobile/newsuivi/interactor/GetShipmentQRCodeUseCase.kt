/*
 * Loads a shipment's QR code by number and key and passes the repository's Single through
 * unchanged; it is open so it can be overridden.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode

import io.reactivex.Single

open class GetShipmentQRCodeUseCase(private val repository: SuiviRepository) {
    open fun get(shipmentNumber: String, key: String): Single<ShipmentQRCode> {
        return repository.getShipmentQRCode(shipmentNumber, key)
    }
}
