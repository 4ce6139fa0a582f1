/*
 * QueryList paging and sort plus a statuses filter string.
 */
package fr.mivaro.lapostemobile.api.query

class QueryOrders : QueryList() {
    var statuses: String? = null
}
