/*
 * Holds one price as a currency code, preformatted text, a type label and a Double amount.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class Price(
    val currencyIso: String,
    val formattedValue: String,
    val priceType: String,
    val value: Double
)
