/*
 * Holds a product's stock status, level and whether the value is rounded.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

data class Stock (

    var availabilityStatus: String,
    var isValueRounded: Boolean,
    var stockLevel: Int,
    var stockLevelStatus: String
) : Serializable
