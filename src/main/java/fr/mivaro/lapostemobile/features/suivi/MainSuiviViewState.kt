/*
 * Serializable holder of a shipment list and a shipment count; totalShipmentNumber is an alias
 * that reads and writes numberOfShipments.
 */
package fr.mivaro.lapostemobile.features.suivi

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import java.io.Serializable

class MainSuiviViewState (
        var shipments: List<Shipment>? = null,
        var numberOfShipments: Int = 0
) : Serializable {
    var totalShipmentNumber: Int
        get() = numberOfShipments
        set(value) { numberOfShipments = value }
}
