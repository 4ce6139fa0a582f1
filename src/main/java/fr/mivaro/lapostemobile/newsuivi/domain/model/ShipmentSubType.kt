/*
 * Lists the shipment subcategories, with NONE available when no subtype applies.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

enum class ShipmentSubType {
    NONE,COLIS,COLIS_RETOUR,COLIS_PASS
}
