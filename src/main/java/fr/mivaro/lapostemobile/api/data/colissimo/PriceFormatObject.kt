/*
 * Groups a FormatPrice with a postage price and a total price in one value.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class PriceFormatObject(
    val formatPrice: FormatPrice,
    val postagePrice: PostagePrice,
    val totalPrice: TotalPrice
)
