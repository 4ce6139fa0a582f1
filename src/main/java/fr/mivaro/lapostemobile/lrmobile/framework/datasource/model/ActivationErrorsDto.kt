/*
 * Carries a failed activation reply, where only the return code is required.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

data class ActivationErrorsDto (
    val returnCode: Int,
    val returnMessage: String?,
    val lang: String?,
    val scope: String?,
    val idShip: String?,
)
