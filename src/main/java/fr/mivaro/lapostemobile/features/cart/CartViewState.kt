/*
 * Holds a cart's display values as a Serializable object, and serializing it succeeds only if
 * OrderEntry and the voucher model are serializable too. Most amounts arrive as preformatted
 * strings. Three fields default to null, while entries and voucherApply are nullable with no
 * default, and every field is mutable.
 */
package fr.mivaro.lapostemobile.features.cart

import fr.mivaro.lapostemobile.api.data.cart.VouchersModel
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import java.io.Serializable

class CartViewState(
    var id: String,
    var quantity: Int,
    var totalPriceWithTaxFormatted: String,
    var totalPriceWithTax: String? = null,
    var entries: ArrayList<OrderEntry>?,
    var voucherApply: VouchersModel.VoucherModel?,
    var deliveryCost: String,
    var totalArticles: String,
    var totalNetPriceFormatted: String,
    var totalNetPrice: Double? = null,
    var estimateDateDelivery: String,
    var isWitheService: Boolean,
    var remainingPriceForFreeShipment: String,
    var containsPhysicalProducts: Boolean,
    var voucherDiscountValue: String,
    var hasOnlyEservice: Boolean,
    var totalItems: Int,
    var deliveryMode: String,
    var voucher: String,
    var productsDiscountValue: String? = null
) : Serializable
