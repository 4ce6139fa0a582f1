/*
 * Lowest and highest Price of a range, each nullable.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class PriceRange : Serializable {
    var maxPrice: Price? = null
    var minPrice: Price? = null
}
