/*
 * Query holder carrying one optional store name, null until set.
 */
package fr.mivaro.lapostemobile.api.query

class QueryStore {
    var storeName: String? = null //  Store name
}
