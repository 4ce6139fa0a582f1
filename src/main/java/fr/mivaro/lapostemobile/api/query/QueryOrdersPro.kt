/*
 * Order list paging with non-null defaults, page 0 of 20, and statuses.
 */
package fr.mivaro.lapostemobile.api.query

class QueryOrdersPro {
    var currentPage: Int = 0
    var pageSize: Int = 20
    var statuses: String? = null
}
