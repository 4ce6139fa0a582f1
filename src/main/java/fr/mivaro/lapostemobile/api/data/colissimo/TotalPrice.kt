/*
 * Holds a total price, shaped the same as the postage price: currency, formatted text, type and
 * amount.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class TotalPrice(
    val currencyIso: String,
    val formattedValue: String,
    val priceType: String,
    val value: Double
)
