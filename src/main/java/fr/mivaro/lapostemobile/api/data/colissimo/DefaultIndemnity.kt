/*
 * An indemnity amount given as a numeric value and as preformatted text.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class DefaultIndemnity (
    val currencyIso: String,
    val formattedValue: String,
    val priceType: String,
    val value: Double
)
