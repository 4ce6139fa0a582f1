/*
 * Holds an activation error result: an integer return code, plus a message, language, scope and
 * shipment id that may each be null.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

data class ActivationErrors(
    val returnCode: Int,
    val returnMessage: String?,
    val lang: String?,
    val scope: String?,
    val idShip: String?
)
