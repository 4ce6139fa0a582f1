/*
 * Mutable, Serializable snapshot of one order's detail: date, number, status, pre-formatted price
 * strings, addresses and item lists. Items are held three ways: entries as CartItemModel, optional
 * bundleEntryGroups, and raw legacyEntries from the API layer, alongside consignments.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.order.BundleEntryGroups
import fr.mivaro.lapostemobile.api.data.order.Consignment
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * Four nullable properties default to null and may be omitted. invoiceID is nullable but must
 * still be passed.
 */
class OrderViewState(
    var dateOrder: Date,
    var numberOrder: String,
    var statusOrder: OrderStatus,
    var totalPriceWithTax: String,
    var subTotal: String,
    var totalTax: String,
    var deliveryCost: String? = null,
    var totalPrice: String,
    var totalArticles: Int,
    var productPhysicalExist: Boolean,
    var deliveryAddress: AddressViewState? = null,
    var billingAddress: AddressViewState? = null,
    var entries: ArrayList<CartItemModel>,
    var bundleEntryGroups: ArrayList<BundleEntryGroups>? = null,
    var legacyEntries: ArrayList<OrderEntry>,
    var consignments: ArrayList<Consignment>,
    var invoiceID: String?,
    var isEboutiquePhoenix: Boolean
) : Serializable
