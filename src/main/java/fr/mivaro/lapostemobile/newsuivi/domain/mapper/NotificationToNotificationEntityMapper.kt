/*
 * Encodes a domain notification subscription for the network, the reverse of
 * NotificationEntityToNotificationMapper: the shipment type becomes a numeric id and sender or
 * receiver becomes a text code, while the media type, media value and owner flag pass through
 * unchanged.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.mapper

import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentNotification
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentNotificationEntity

internal class NotificationToNotificationEntityMapper {

    fun map(domainNotification: ShipmentNotification) = ShipmentNotificationEntity(
        id = mapNotificationShipmentTypeToId(domainNotification.notificationShipmentType),
        mediaType = domainNotification.mediaType,
        mediaValue = domainNotification.mediaValue,
        type = mapSenderReceiver(domainNotification.senderOrReceiver),
        isOwner = domainNotification.isOwner,
    )

    /**
     * A null type, or any other ShipmentType such as THIRD_PARTY, throws IllegalArgumentException.
     */
    private fun mapNotificationShipmentTypeToId(notificationShipmentType: ShipmentType?): Int =
        when (notificationShipmentType) {
            ShipmentType.COLIS -> 1
            ShipmentType.COURRIER -> 31
            ShipmentType.CHRONO -> 61
            else -> throw IllegalArgumentException("Unknown holder: $notificationShipmentType.holder")
        }

    /**
     * Null also falls into the else branch and throws, so both enums must be set before map is
     * called.
     */
    private fun mapSenderReceiver(senderOrReceiver: SenderOrReceiver?) =
        when (senderOrReceiver) {
            SenderOrReceiver.SENDER -> "EXP"
            SenderOrReceiver.RECEIVER -> "DEST"
            else -> throw IllegalArgumentException("The provided notification type (sender or receiver) is invalid: $senderOrReceiver")
        }
}
