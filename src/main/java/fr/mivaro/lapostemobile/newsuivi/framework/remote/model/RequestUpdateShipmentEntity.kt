/*
 * Wraps an optional shipment update under a single shipment key.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class RequestUpdateShipmentEntity(
    val shipment: UpdateShipmentBody?
)
