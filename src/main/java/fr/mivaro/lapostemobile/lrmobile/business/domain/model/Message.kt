/*
 * Serializable message with an order number, a MessageTypes category and its text.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

data class Message(
    val order: Int,
    val type: MessageTypes,
    val message: String
) : Serializable
