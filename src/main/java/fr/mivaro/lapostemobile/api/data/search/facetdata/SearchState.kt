/*
 * A search state: its URL and its query value, wrapped in SearchQuery.
 */
package fr.mivaro.lapostemobile.api.data.search.facetdata

import java.io.Serializable

class SearchState : Serializable {
    var query: SearchQuery? = null
    var url: String? = null

    class SearchQuery : Serializable {
        var value: String? = null
    }
}
