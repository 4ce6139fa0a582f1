/*
 * Query holder carrying one optional voucher ID, null until set.
 */
package fr.mivaro.lapostemobile.api.query

class QueryVoucher {
    var voucherId: String? = null //  Voucher ID
}
