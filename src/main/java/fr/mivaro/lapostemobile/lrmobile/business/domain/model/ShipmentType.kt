/*
 * Enumerates four shipment categories; ordinals follow declaration order, COLIS first.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

enum class ShipmentType {
    COLIS,
    COURRIER,
    CHRONO,
    THIRD_PARTY,
}
