/*
 * Holds a postage price as an ISO currency code, a display string, a type label and a numeric
 * amount.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class PostagePrice(
    val currencyIso: String,
    val formattedValue: String,
    val priceType: String,
    val value: Double
)
