/*
 * Groups a contact ID, order number and sender and recipient addresses, all optional.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

data class ContextInfo(
    val contactID: String?,
    val orderNumber: String?,
    val sender: Address?,
    val recipient: Address?,
): Serializable
