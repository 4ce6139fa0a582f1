/*
 * Reads a shipment through the GET endpoint using only the API key, then turns the reply into a
 * Tracking. The requested id is passed to the mapper alongside the DTO.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource

import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TrackingMapper
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Tracking

import javax.inject.Inject

class TrackingRemoteDataSource @Inject constructor(
    private val trackingService: TrackingRemote,
    private val trackingMapper: TrackingMapper
) {
    suspend fun getShipmentUserNotSignedIn(
        providedShipmentId: String,
    ): Tracking {
        // An HttpException from a non-2xx reply propagates to the caller, because nothing here
        // catches it.
        val dto = trackingService.getShipmentUserNotSignedIn(
            idShips = providedShipmentId,
            authorizationKey = LPConfigProvider.get().okapiKey
        )
        // The mapper gets the id the caller asked for, not only what the reply contains.
        return trackingMapper.mapToDomainModel(dto, providedShipmentId)
    }
}
