/*
 * Serializable message carrying an order number, a MessageTypes category and text.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

data class Message(
    val order : Int,
    val type : MessageTypes,
    val message : String
): Serializable
