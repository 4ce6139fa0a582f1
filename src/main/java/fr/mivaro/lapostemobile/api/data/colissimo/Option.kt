/*
 * Describes a selectable option; delayMessage and price are nullable, unlike the other fields.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class Option(
    val code: String,
    val eco: Boolean,
    val enabled: Boolean,
    val name: String,
    val defaultIndemnity: DefaultIndemnity,
    val delayMessage: String?,
    val price: Price?
)
