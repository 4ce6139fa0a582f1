/*
 * Enumerates four shipment subtypes, with ordinals following declaration order and NONE first.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

enum class ShipmentSubType {
    NONE,
    COLIS,
    COLIS_RETOUR,
    COLIS_PASS,
}
