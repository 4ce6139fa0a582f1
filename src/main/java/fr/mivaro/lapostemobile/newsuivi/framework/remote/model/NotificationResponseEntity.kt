/*
 * Pairs a return code with a list of shipment notifications.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class NotificationResponseEntity (
    val returnCode : Int,
    val notification : List<ShipmentNotificationEntity>
)
