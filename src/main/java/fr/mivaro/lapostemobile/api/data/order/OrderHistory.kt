/*
 * A serializable summary of one past order: its code and guid, placement date, raw and display
 * status, phila status, entry lines, total, and pagination and sort data. Every field is nullable
 * and starts as null.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.search.pagedata.Pagination
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort

import java.io.Serializable
import java.util.Date

class OrderHistory : Serializable {

    var code: String? = null
    var entries: List<OrderEntry>? = null
    var guid: String? = null
    var pagination: Pagination? = null
    var placed: Date? = null
    var sorts: Sort? = null
    var status: String? = null
    var statusDisplay: String? = null
    var statusPhila: StatusPhila? = null
    var total: Price? = null

}
