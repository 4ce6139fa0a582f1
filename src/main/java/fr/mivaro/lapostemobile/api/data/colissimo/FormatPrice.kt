/*
 * A price with currency code, preformatted text and value, with the same fields as
 * DefaultIndemnity.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class FormatPrice (
    val currencyIso: String,
    val formattedValue: String,
    val priceType: String,
    val value: Double
)
