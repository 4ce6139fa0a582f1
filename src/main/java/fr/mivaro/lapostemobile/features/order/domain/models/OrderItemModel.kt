/*
 * Summary of one ordered item; it is Serializable because OrdersViewState, itself Serializable,
 * holds a list of them.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

import fr.mivaro.lapostemobile.api.data.product.Price
import java.io.Serializable

data class OrderItemModel(
    val totalPrice: Price?,
    val imageUrl: String?,
    val code: String,
    val productType: String?
) : Serializable
