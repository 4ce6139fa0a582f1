/*
 * One notification entry of a shipment; only mediaType and type are nullable.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

data class ShipmentNotificationDto(
    val id: Int,
    val mediaType: String?,
    val mediaValue: String,
    val type: String?,
    val isOwner: Boolean,
)
