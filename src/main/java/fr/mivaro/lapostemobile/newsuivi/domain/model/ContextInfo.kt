/*
 * Nullable contact and order identifiers plus optional sender and recipient Address values,
 * Serializable.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

data class ContextInfo(
    val contactId: String?,
    val orderNumber: String?,
    val sender: Address?,
    val recipient: Address?,
) : Serializable
