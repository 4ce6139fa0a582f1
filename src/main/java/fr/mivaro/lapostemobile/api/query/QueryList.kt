package fr.mivaro.lapostemobile.api.query

/** Paging of a list request. */
open class QueryList {
    var currentPage: Int? = 0
    var pageSize: Int? = 20
    var sort: String? = null
}
