/*
 * Holds one group of entries within an order, with its consignments, delivery data, prices and
 * status. Every field is nullable and defaults to null, so a partial payload still builds.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.user.Address

/**
 * Both delivery cost fields reuse the cost type nested in DeliveryModesList rather than Price.
 */
data class EntryGroups(
    val code: String? = null,
    val consignments: List<Consignment>? = null,
    val date: String? = null,
    val deliveryAddress: Address? = null,
    val deliveryCost: DeliveryModesList.DeliveryModeGroup.DeliveryMode.DeliveryCost? = null,
    val deliveryCostWithoutTax: DeliveryModesList.DeliveryModeGroup.DeliveryMode.DeliveryCost? = null,
    val deliveryMode: DeliveryMode? = null,
    val entries: List<OrderEntry>? = null,
    val entryGroupNumber: Int? = null,
    val status: String? = null,
    val statusDisplay: String? = null,
    val totalPrice: Price? = null,
    val totalPriceWithoutTax: Price? = null,
    val totalTax: Price? = null,
    val invoiceId: String? = null
) : java.io.Serializable
