/*
 * The outcome of one cart change. Both checks read statusCode: "noStock" means out of stock,
 * "lowStock" means less was added than asked, and any other code or null means neither.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

/** Result of adding or changing a cart entry. */
class CartModification : Serializable {
    var deliveryModeChanged: Boolean? = null
    var entry: OrderEntry? = null
    var quantity: Long? = null
    var quantityAdded: Long? = null
    var statusCode: String? = null
    var statusMessage: String? = null

    fun isOutOfStock() = statusCode == "noStock"

    fun isQuantityAddedNotFulfilled() = statusCode == "lowStock"
}
