/*
 * Bundles a shipment list with a separately stored size and a return code.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

data class Shipments(
    val shipment: List<Shipment>,
    val size: Int,
    val returnCode: Int
)
