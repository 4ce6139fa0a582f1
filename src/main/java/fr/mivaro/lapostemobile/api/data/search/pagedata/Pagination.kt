package fr.mivaro.lapostemobile.api.data.search.pagedata

import java.io.Serializable

/** Paging of a search or list answer. */
class Pagination : Serializable {
    var currentPage: Int? = null
    var pageSize: Int = 0
    var sort: String? = null
    var totalPages: Int = 0
    var totalResults: Long? = null
}
