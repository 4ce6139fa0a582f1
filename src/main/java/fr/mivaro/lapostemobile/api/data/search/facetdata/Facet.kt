package fr.mivaro.lapostemobile.api.data.search.facetdata

import java.io.Serializable

/** A filter group of the product search (category, price range...). */
class Facet : Serializable {
    var category: Boolean = false
    var code: String? = null
    var multiSelect: Boolean = false
    var name: String? = null
    var priority: Int = 0
    var topValues: List<FacetValue>? = null
    var values: List<FacetValue>? = null
    var visible: Boolean = true
}
