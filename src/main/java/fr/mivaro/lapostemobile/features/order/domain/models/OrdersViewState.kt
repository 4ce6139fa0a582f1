/*
 * One row of an order list, holding its items as OrderItemModel values.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

import fr.mivaro.lapostemobile.api.data.product.Price
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * messageSource is the only val; all other properties can be reassigned.
 */
class OrdersViewState(
    var total: Price,
    var code: String,
    var placed: Date,
    var status: OrderStatus,
    var entries: ArrayList<OrderItemModel>,
    val messageSource: String
) : Serializable
