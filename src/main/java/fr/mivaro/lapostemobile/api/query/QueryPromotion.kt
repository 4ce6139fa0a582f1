/*
 * Query holder carrying one optional promotion ID, null until set.
 */
package fr.mivaro.lapostemobile.api.query

class QueryPromotion {
    var promotionId: String? = null //  Promotion ID
}
