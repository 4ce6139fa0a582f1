/*
 * Serializable record of six nullable Int fields, compared and copied through the data class
 * members.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

data class DeliveryChoice(
    val deliveryChoice: Int?,
    val accola: Int?,
    val thirdParty: Int?,
    val safePlace: Int?,
    val balContreSigne: Int?,
    val extensionBP: Int?,
) : Serializable
