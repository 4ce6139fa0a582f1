package fr.mivaro.lapostemobile.api.query

import java.io.Serializable

/**
 * A product search of the shop: sort and filter are joined into the search query
 * (":price-asc" + ":allCategories:stamps"), with the page asked for.
 */
class MCMProductQuery : Serializable {
    var sort: String? = ""
    var filter: String? = ""
    var currentPage: Int = 0
    var pageSize: Int = 20
}
