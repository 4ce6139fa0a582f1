/*
 * Shared body of carts and orders: identifiers, delivery, payment, entries, bundle groups and
 * price totals, each nullable.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.data.voucher.Voucher
import java.io.Serializable

/** What a cart and an order share in the commerce API. */
open class AbstractOrder : Serializable {
    var appliedVouchers: List<Voucher>? = null
    var bundleEntryGroups: List<BundleEntryGroups>? = null
    var code: String? = null
    var deliveryAddress: Address? = null
    var deliveryCost: Price? = null
    var deliveryItemsQuantity: Long? = null
    var deliveryMode: DeliveryMode? = null
    var entries: List<OrderEntry>? = null
    var guid: String? = null
    var net: Boolean? = null
    var orderDiscounts: Price? = null
    var paymentInfo: PaymentDetails? = null
    var productDiscounts: Price? = null
    var site: String? = null
    var store: String? = null
    var subTotal: Price? = null
    var totalDiscounts: Price? = null
    var totalItems: Int? = null
    var totalPrice: Price? = null
    var totalPriceWithTax: Price? = null
    var totalTax: Price? = null

    /**
     * Shows only code, guid and item count, e.g. "code: 0001, guid: null, totalItems: 3", so
     * printing an order leaves out its addresses and payment details.
     */
    override fun toString(): String = "code: $code, guid: $guid, totalItems: $totalItems"
}
