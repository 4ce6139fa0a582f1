/*
 * Serializable data record combining nullable flags and strings with nested RemovalPoint, Partner,
 * DeliveryChoice, ContextInfo, PapLr and Address models.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

/**
 * Every property is nullable, so callers must handle a missing value.
 */
data class ContextData(
    val merchantLogo: String?,
    val merchantName: String?,
    val isParcelBack: Boolean?,
    val deliveryMode: String?,
    val removalPoint: RemovalPoint?,
    val originCountry: String?,
    val arrivalCountry: String?,
    val partner: Partner?,
    val deliveryChoice: DeliveryChoice?,
    val contextInfo: ContextInfo?,
    val papLr: PapLr?,
    val recipient: Address?,
    val geographicCoverage: String?,
    val checkCustoms: Boolean?,
) : Serializable
