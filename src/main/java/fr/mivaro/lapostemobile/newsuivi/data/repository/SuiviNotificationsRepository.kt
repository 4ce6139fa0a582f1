package fr.mivaro.lapostemobile.newsuivi.data.repository

import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentNotificationEntity

import io.reactivex.SingleObserver

/**
 * Subscribes a user (ccu id or e-mail) to a shipment's notifications, or removes the subscription.
 */
interface SuiviNotificationsRepository {
    fun addNotification(
        ccuid: String,
        shipmentNumber: String,
        notification: ShipmentNotificationEntity,
        singleObserver: SingleObserver<Unit>
    )

    fun deleteNotification(
        ccuid: String,
        shipmentNumber: String,
        notification: ShipmentNotificationEntity,
        singleObserver: SingleObserver<Unit>
    )

    fun clean()
}
