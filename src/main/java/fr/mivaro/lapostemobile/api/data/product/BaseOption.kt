/*
 * Groups a variant type with its option list and the selected option, all nullable.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class BaseOption : Serializable {
    var variantType: String? = null
    var options: List<VariantOption>? = null
    var selected: VariantOption? = null
}
