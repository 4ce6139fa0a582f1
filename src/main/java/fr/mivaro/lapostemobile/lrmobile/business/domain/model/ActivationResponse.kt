/*
 * Holds an activation result in which every field, from the integer return code to the service
 * name, is non-null and read-only.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

data class ActivationResponse(
    val returnCode: Int,
    val returnMessage: String,
    val language: String,
    val scope: String,
    val shipmentId: String,
    val ccuid: String,
    val serviceName: String
)
