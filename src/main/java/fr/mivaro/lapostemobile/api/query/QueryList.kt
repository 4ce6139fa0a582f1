package fr.mivaro.lapostemobile.api.query

/** Paging of a list request. */
open class QueryList {
    var currentPage: Int? = null
    var pageSize: Int? = null
    var sort: String? = null
}
