/*
 * Holds one consignment line: an order entry with its ordered and shipped quantities.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class ConsignmentEntry : Serializable {

    var orderEntry: OrderEntry? = null
    var quantity: Long? = null
    var shippedQuantity: Long? = null
}
