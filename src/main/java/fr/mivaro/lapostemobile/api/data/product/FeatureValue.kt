/*
 * Wraps a single non-nullable string value, initialised to an empty string.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class FeatureValue : Serializable {


    var value: String = ""
}
