/*
 * Holds a shipment's context (merchant, route countries, partner, delivery choices and addresses),
 * with every field nullable.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if each nested value is serializable too.
 */
data class ContextData(
    val merchantLogoUrl: String?,
    val merchantName: String?,
    val isParcelReturn: Boolean?,
    val deliveryMode: String?,
    val removalPoint: RemovalPoint?,
    val originCountry: String?,
    val arrivalCountry: String?,
    val partner: Partner?,
    val deliveryChoice: DeliveryChoice?,
    val contextInfo: ContextInfo?,
    val papLr: PapLr?,
    val recipientAddress: Address?,
): Serializable
