/*
 * Pairs an option name with its price, held as a Double.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class ContentPriceOfOption(
    var name: String,
    var price: Double
)
