/*
 * Holds delivery-option settings as nullable integers, so a missing value stays distinct from
 * zero.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

data class DeliveryChoice(
    val deliveryChoice: Int?,
    val accola: Int?,
    val thirdParty: Int?,
    val safePlace: Int?,
    val balContreSigne: Int?,
    val extensionBP: Int?
): Serializable
