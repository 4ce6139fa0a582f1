/*
 * Lists the top-level shipment categories, the type held by
 * ShipmentNotification.notificationShipmentType.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

enum class ShipmentType {
    COLIS, COURRIER, CHRONO, THIRD_PARTY
}
