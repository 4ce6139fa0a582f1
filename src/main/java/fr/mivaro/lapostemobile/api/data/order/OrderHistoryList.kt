/*
 * A serializable page of order histories, holding the orders, the pagination for that page and a
 * list of sorts. Each of these stays null until it is assigned.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.search.pagedata.Pagination
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort

import java.io.Serializable

class OrderHistoryList : Serializable {

    var pagination: Pagination? = null
    var orders: List<OrderHistory>? = null
    var sorts: List<Sort>? = null

}
