package fr.mivaro.lapostemobile.api.data.search.facetdata

import java.io.Serializable

/** One value of a search facet, with the query that selects it. */
class FacetValue : Serializable {
    var code: String? = null
    var count: Long = 0
    var name: String? = null
    var query: SearchState? = null
    var selected: Boolean = false
}
