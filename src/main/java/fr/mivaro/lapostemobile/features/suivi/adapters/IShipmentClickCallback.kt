/*
 * Callback interface for reacting when a Shipment item is clicked.
 */
package fr.mivaro.lapostemobile.features.suivi.adapters

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment

interface IShipmentClickCallback {
    fun onShipmentClicked(shipment: Shipment)
}
