/*
 * Turns a Shipments object into MainSuiviViewState, copying its shipment list and its size
 * unchanged.
 */
package fr.mivaro.lapostemobile.features.suivi.domain.mapper

import fr.mivaro.lapostemobile.features.suivi.MainSuiviViewState
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments

class ShipmentMapper {

    fun map(
        shipments: Shipments
    ): MainSuiviViewState {

        return MainSuiviViewState(
            shipments = shipments.shipment,
            numberOfShipments = shipments.size
        )
    }

}
