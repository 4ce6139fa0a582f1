/*
 * A product feature with its unit, values, and comparable and range flags; every field is
 * nullable.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class Feature : Serializable {
    var code: String? = null
    var comparable: Boolean? = null
    var description: String? = null
    var featureUnit: FeatureUnit? = null
    var featureValues: List<FeatureValue>? = null
    var name: String? = null
    var range: Boolean? = null
    var type: String? = null
}
