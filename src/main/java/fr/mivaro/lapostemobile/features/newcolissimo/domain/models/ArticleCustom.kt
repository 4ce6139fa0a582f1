/*
 * Mutable holder for one article's description, origin, weight, value and quantity;
 * enabledAddToCart defaults to false.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

class ArticleCustom(
    var itemDescription: String,
    var countryOfOriginItem: String?,
    var pricedNumberItem: String?,
    var unitWeight: Int,
    var unitValue: Double,
    var quantity: Int,
    var enabledAddToCart: Boolean = false,
)
