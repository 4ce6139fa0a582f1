package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

/**
 * sequence is null until set, not zero.
 */
class VariantValueCategory : Serializable {
    var name: String? = null
    var sequence: Int? = null
    var superCategories: Collection<VariantCategory>? = null
}
