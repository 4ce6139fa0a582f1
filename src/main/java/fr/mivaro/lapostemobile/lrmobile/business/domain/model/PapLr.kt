/*
 * Serializable record of optional recipient and sender Address values plus two existence flags.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

data class PapLr(
    val recipientAddress: Address?,
    val senderAddress: Address?,
    val poDExists: Boolean,
    val arExists: Boolean
) : Serializable
