/*
 * Describes one shipment notification: nullable media type, required media value, optional
 * shipment type and party, and an owner flag.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

data class ShipmentNotification(
    val notificationShipmentType: ShipmentType? = null,
    val mediaType: String?,
    val mediaValue: String,
    val senderOrReceiver: SenderOrReceiver?,
    val isOwner: Boolean,
) : Serializable
