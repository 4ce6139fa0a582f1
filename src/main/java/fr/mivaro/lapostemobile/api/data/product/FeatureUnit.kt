/*
 * Describes a unit by name, symbol and unitType, each nullable and null by default.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class FeatureUnit : Serializable {

    var name: String? = null

    var symbol: String? = null

    var unitType: String? = null
}
