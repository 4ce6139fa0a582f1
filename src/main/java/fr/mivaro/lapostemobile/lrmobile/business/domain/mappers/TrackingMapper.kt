/*
 * Builds a Tracking from a TrackingDto by copying lang, scope and return code. The nested shipment
 * goes to a new ShipmentDtoToShipmentMapper together with the shipment id the caller provides.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.mappers

import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Tracking
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.TrackingDto

import javax.inject.Inject

class TrackingMapper @Inject constructor() {
    fun mapToDomainModel(model: TrackingDto, providedShipmentId: String): Tracking =
        Tracking(
            lang = model.lang,
            scope = model.scope,
            returnCode = model.returnCode,
            shipment = ShipmentDtoToShipmentMapper().map(model.shipment, providedShipmentId)
        )
}
