/*
 * Holds a language, an optional scope, a return code and an optional shipment for tracking.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

data class Tracking(
    val lang: String,
    val scope:String?,
    val returnCode: Int,
    val shipment: Shipment?
)
