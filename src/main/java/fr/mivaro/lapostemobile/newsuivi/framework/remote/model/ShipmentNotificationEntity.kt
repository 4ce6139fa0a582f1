/*
 * Holds one shipment notification target: media, type and an ownership flag.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class ShipmentNotificationEntity (
    val id: Int,
    val mediaType: String?,
    val mediaValue: String,
    val type: String?,
    val isOwner: Boolean
)
