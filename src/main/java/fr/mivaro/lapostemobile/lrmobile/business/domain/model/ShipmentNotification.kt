/*
 * Immutable, serializable record of one shipment notification: media type and value, party and
 * owner flag.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Only the shipment type has a default (null), so every other argument must be passed.
 */
@Keep
data class ShipmentNotification(
    val notificationShipmentType: ShipmentType? = null,
    val mediaType: String?,
    val mediaValue: String,
    val senderOrReceiver: SenderOrReceiver?,
    val isOwner: Boolean,
) : Serializable
