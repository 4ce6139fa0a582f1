/*
 * Converts a notification subscription from the network into the domain model, decoding a numeric
 * id into a shipment type and a text code into sender or receiver. Any value outside these tables
 * throws IllegalArgumentException, which fails the whole map call.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.mapper

import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentNotification
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentNotificationEntity

internal class NotificationEntityToNotificationMapper {

    fun map(netNotification: ShipmentNotificationEntity) = ShipmentNotification(
        notificationShipmentType = mapShipmentType(netNotification.id),
        mediaType = netNotification.mediaType,
        mediaValue = netNotification.mediaValue,
        senderOrReceiver = mapSenderReceiver(netNotification.type),
        isOwner = netNotification.isOwner,
    )

    private fun mapSenderReceiver(type: String?): SenderOrReceiver =
        when (type) {
            "EXP" -> SenderOrReceiver.SENDER
            "DEST" -> SenderOrReceiver.RECEIVER
            else -> throw IllegalArgumentException("The provided notification type (sender or receiver) is invalid: $type")
        }

    /**
     * This is the inverse of the table in NotificationToNotificationEntityMapper; both must change
     * together, or a round trip will throw.
     */
    private fun mapShipmentType(id: Int): ShipmentType =
        when (id) {
            1 -> ShipmentType.COLIS
            31 -> ShipmentType.COURRIER
            61 -> ShipmentType.CHRONO
            else -> throw IllegalArgumentException("The provided notification ID is invalid: $id")
        }
}
