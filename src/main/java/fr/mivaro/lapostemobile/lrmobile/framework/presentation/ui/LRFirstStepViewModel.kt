/*
 * Passes a shipment id to the tracking use case reached through the injected interactors and hands
 * back its result stream.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import androidx.lifecycle.ViewModel

import fr.mivaro.lapostemobile.lrmobile.business.data.ApiResult
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Shipment
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors

import kotlinx.coroutines.flow.Flow

class LRFirstStepViewModel(
    val trackingListInteractors: TrackingListInteractors
) : ViewModel() {
    /**
     * The id goes through unchanged, and the use case's Flow is returned as is, with no caching.
     */
    fun getShipment(providedShipmentId: String) : Flow<ApiResult<Shipment>>{
        return trackingListInteractors.trackingUseCase.executeTrackingShipment(providedShipmentId)
    }
}
