/*
 * Describes an insurance choice: code, name, flags, indemnity bounds and price.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class Insurance(
    val code: String,
    val eco: Boolean,
    val enabled: Boolean,
    val indemnity: Indemnity,
    val name: String,
    val price: Price
)
