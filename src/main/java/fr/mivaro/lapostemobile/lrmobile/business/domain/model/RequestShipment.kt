/*
 * Immutable shipment id with optional title, product, type and context data.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

data class RequestShipment(
    val idShip: String,
    val title: String?,
    val product: String?,
    val type: String?,
    val contextData: ContextData?
)
