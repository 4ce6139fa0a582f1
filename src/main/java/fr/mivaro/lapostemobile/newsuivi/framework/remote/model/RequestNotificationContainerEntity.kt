/*
 * Wraps one shipment notification under a single notification key.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class RequestNotificationContainerEntity(
    val notification: ShipmentNotificationEntity
)
