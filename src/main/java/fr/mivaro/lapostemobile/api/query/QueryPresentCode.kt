/*
 * Query holder carrying one optional gift code, null until set.
 */
package fr.mivaro.lapostemobile.api.query

class QueryPresentCode {
    var codeGift: String? = null //  Gift code
}
