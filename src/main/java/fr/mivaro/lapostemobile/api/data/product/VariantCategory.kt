/*
 * Names a variant category, with a nullable image flag and priority.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class VariantCategory : Serializable {
    var name: String? = null
    var hasImage: Boolean? = null
    var priority: Int? = null
}
