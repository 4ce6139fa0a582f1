/*
 * Converts commerce order payloads (Order, OrderHistory, OrderSearch) into view-state models for
 * order detail, order confirmation and order-list screens. Every function lives in the companion
 * object, so callers use them statically and no state is shared beyond the currency constant.
 * Detail and confirmation mapping hand entry conversion to CartMapper.mapOrderToShopItems, and the
 * confirmation mapper then splits those cart items by product range. List mapping reorders entries
 * with a price comparator, reverses them, and converts each one to an OrderItemModel. Many
 * required fields are asserted with !!, so a missing value throws NullPointerException rather than
 * producing a partial state.
 */
package fr.mivaro.lapostemobile.features.order.domain.mapper

import android.util.Log

import fr.mivaro.lapostemobile.api.data.order.BundleEntryGroups
import fr.mivaro.lapostemobile.api.data.order.Consignment
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.order.OrderHistory
import fr.mivaro.lapostemobile.api.data.order.SortByPrice
import fr.mivaro.lapostemobile.api.data.order.SortFCMOrderByPrice
import fr.mivaro.lapostemobile.api.data.order.fcm.OrderLine
import fr.mivaro.lapostemobile.api.data.order.fcm.OrderSearch
import fr.mivaro.lapostemobile.api.data.product.Image
import fr.mivaro.lapostemobile.api.data.product.Price
import fr.mivaro.lapostemobile.api.data.product.PriceDataType
import com.calvitro.mobile.lib.commerce.data.product.Product
import fr.mivaro.lapostemobile.api.data.product.ProductRange
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.features.order.domain.models.ColissimoConfirmationItem
import fr.mivaro.lapostemobile.features.order.domain.models.ColissimoConfirmationViewState
import fr.mivaro.lapostemobile.features.order.domain.models.NoGlueConfirmationViewState
import fr.mivaro.lapostemobile.features.order.domain.models.OrderConfirmationDataState
import fr.mivaro.lapostemobile.features.order.domain.models.OrderItemModel
import fr.mivaro.lapostemobile.features.order.domain.models.OrderStatus
import fr.mivaro.lapostemobile.features.order.domain.models.OrderViewState
import fr.mivaro.lapostemobile.features.order.domain.models.OrdersViewState
import fr.mivaro.lapostemobile.features.order.domain.models.ReexConfirmationViewState
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CartMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.utils.address.AddressViewState

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class OrderMapper {
    companion object {
        /**
         * ISO currency code stamped into each Price built from order-search amounts, which arrive
         * as bare numbers.
         */
        const val CURRENCY_EUR_ISO = "EUR"

        /**
         * Builds the order detail state. created, code, the totals and entries are forced with !!,
         * while deliveryCost may stay null. The billing address prefers paymentAddress and falls
         * back to billingAddress. invoiceID is the first non-blank invoiceId in entryGroups,
         * otherwise the first in bundleEntryGroups, otherwise null.
         */
        fun mapOrderToOrderViewState(order: Order): OrderViewState {
            return OrderViewState(
                dateOrder = order.created!!,
                numberOrder = order.code!!,
                statusOrder = mapFCMOrderStatus(order.statusDisplay),
                totalPriceWithTax = order.totalPriceWithTax!!.formattedValue!!,
                subTotal = order.subTotal?.formattedValue!!,
                totalTax = order.totalTax?.formattedValue!!,
                deliveryCost = order.deliveryCost?.formattedValue,
                totalPrice = order.totalPrice?.formattedValue!!,
                totalArticles = order.entries!!.size,
                productPhysicalExist = checkProductExist(order.entries),
                deliveryAddress = mapAddressToAddressViewState(order.deliveryAddress),
                billingAddress = mapAddressToAddressViewState(
                    order.paymentAddress
                        ?: order.billingAddress
                ),
                entries = CartMapper.mapOrderToShopItems(order),
                bundleEntryGroups = (order.bundleEntryGroups ?: arrayListOf<BundleEntryGroups>()) as ArrayList<BundleEntryGroups>,
                legacyEntries = arrayListOf(),
                consignments = (order.consignments ?: arrayListOf<Consignment>()) as ArrayList<Consignment>,
                invoiceID = order.entryGroups
                    ?.find {
                        !it.invoiceId.isNullOrBlank()
                    }
                    ?.invoiceId ?: order.bundleEntryGroups?.find {
                    !it.invoiceId.isNullOrBlank()
                }?.invoiceId,
                isEboutiquePhoenix = true

            )

        }

        /**
         * Builds the confirmation state from CartMapper's items: COLIS-range items feed the
         * Colissimo block and TimbreDigital items feed the no-glue block. For example, items
         * COLIS, COLIS, TimbreDigital give a Colissimo state with two entries and a no-glue state
         * read from the stamp item. reexEntry is always null here.
         */
        fun mapOrderConfirmationToDataState(order: Order): OrderConfirmationDataState {
            val shopItems = CartMapper.mapOrderToShopItems(order)
            Log.v("VIEWMODEL", "shopConsignments: $shopItems#")
            return OrderConfirmationDataState(
                colissimoEntry = shopItems
                    .filter {
                        it.product.productRange == ProductRange.COLIS.value
                    }.takeIf { it.isNotEmpty() }
                    .let {
                        // Runs even when the filter matches nothing, because takeIf turns an empty
                        // list into null and plain let still executes. mapColissimoEntry then
                        // returns an unsuccessful state instead of null.
                        mapColissimoEntry(
                            it
                        )
                    },
                reexEntry = null,
                noGlueEntry = shopItems
                    .filter {
                        it.product.productRange == ProductRange.TimbreDigital.value
                    }.takeIf { it.isNotEmpty() }
                    .let {
                        // With no digital-stamp items this receives null, and noGlueEntry ends up
                        // null.
                        mapNoGlueEntry(
                            it
                        )
                    },
                showPhysicalProduct = checkProductExist(order.entries)
            )
        }

        /**
         * Only the first item is read, and any further stamp items are ignored. Empty strings for
         * the delivery date or stamp number become null. A null or empty list returns null.
         */
        private fun mapNoGlueEntry(shopEntries: List<CartItemModel>?): NoGlueConfirmationViewState? {
            shopEntries?.firstOrNull()?.let { shopEntry ->
                return NoGlueConfirmationViewState(
                    showBlockNoGlue = true,
                    namedDeliveryDate = shopEntry.namedDeliveryDate?.takeIf { it.isNotEmpty() },
                    digitalStampNumber = shopEntry.digitalStampNumber?.takeIf { it.isNotEmpty() }
                )
            }
            return null
        }

        /**
         * Expects null or a non-empty list, because withdrawalCode is read from shopItems[0]; the
         * caller's takeIf guarantees this. Each item maps one-to-one to a
         * ColissimoConfirmationItem, keeping list order.
         */
        private fun mapColissimoEntry(shopItems: List<CartItemModel>?): ColissimoConfirmationViewState {
            Log.v("VIEWMODEL 1", "SHOP ITEMS: $shopItems")
            return shopItems?.let {
                val result =
                    ColissimoConfirmationViewState(
                        isSuccessful = true,
                        withdrawalCode = shopItems[0].withdrawalCode,
                        entries = shopItems.map { item ->
                            ColissimoConfirmationItem(
                                code = item.code,
                                trackingId = item.trackingId,
                                productRange = item.productRange,
                                maxValidityDate = item.maxValidityDate,
                                pickingDate = item.pickingDate,
                                maxPickingHour = item.maxPickingHour,
                                depositMode = item.colissimoDepositMode
                            )
                        }
                    )
                Log.v("VIEWMODEL 2", "SUCCESS MAP COLIS: result: $result")
                return result

            }
                ?: kotlin.run {
                    // Reached only for a null list, and returns a state built from isSuccessful =
                    // false alone.
                    Log.e("VIEWMODEL 3", "ERROR: SHOP ITEMS ARE NULL")
                    return ColissimoConfirmationViewState(false)
                }
        }

        /**
         * Returns the first item whose type is ReexService, with its contract asserted non-null
         * and the duration and start date wrapped in French display labels. A null or empty list,
         * or a list without a ReexService item, gives an unsuccessful state.
         */
        private fun mapReexEntry(shopEntries: ArrayList<CartItemModel>?): ReexConfirmationViewState {
            if (shopEntries.isNullOrEmpty())
                return ReexConfirmationViewState(false)
            shopEntries.forEach { cartItemModel ->
                if (cartItemModel.type is ProductType.ReexService) {
                    return ReexConfirmationViewState(
                        true,
                        cartItemModel.reexContrat!!.reexName,
                        cartItemModel.reexContrat.orderConfirmationBeneficiaries,
                        "Durée : ${cartItemModel.reexContrat.duration}",
                        "Date d'effet : ${cartItemModel.reexContrat.dateStartContrat}",
                    )
                }
            }
            return ReexConfirmationViewState(false)
        }

        /**
         * A null address gives null. The unnamed empty strings and nulls fill the constructor
         * slots between lastName and streetNumber and after countryIsoCode by position, so
         * reordering AddressViewState's parameters would shift them silently. country is forced,
         * so an address without a country throws.
         */
        private fun mapAddressToAddressViewState(address: Address?): AddressViewState? {
            return address?.let {
                AddressViewState(
                    civility = it.title,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    "",
                    "",
                    null,
                    "",
                    streetNumber = it.line1,
                    locality = it.town,
                    postalCode = it.postalCode,
                    country = it.country!!.name,
                    countryIsoCode = it.country!!.isocode,
                    "",
                    null,
                )
            }
        }

        /**
         * True as soon as one entry's product has the ProductPhysical range. A null list, or
         * entries whose product is null, count as false.
         */
        private fun checkProductExist(entries: List<OrderEntry>?): Boolean {
            return entries?.any {
                it.product?.productRange == ProductRange.ProductPhysical.value
            } ?: false
        }

        /**
         * List-row state for an order-history item. total, code, placed and status are forced.
         * Missing entries give an empty list, and messageSource is set to an empty string.
         */
        fun mapOrderHistoryToOrdersViewState(order: OrderHistory): OrdersViewState {
            val productsItemList = arrayListOf<OrderItemModel>()

            return OrdersViewState(
                total = order.total!!,
                code = order.code!!,
                placed = order.placed!!,
                status = mapOrderStatus(order.status!!),
                entries = order.entries?.let { fetchingEntries(it) } ?: productsItemList,
                ""
            )
        }

        /**
         * List-row state for a search result. The total is formatted with the French locale to two
         * decimals plus a euro sign, so 12.5 becomes "12,50 €".
         */
        fun mapOrderSearchToOrdersViewState(order: OrderSearch): OrdersViewState {
            val productsItemList: ArrayList<OrderItemModel> = fetchFCMEntries(order.orderLines as List<OrderLine>)
            val totalPrice =
                Price(
                    CURRENCY_EUR_ISO,
                    String.format(Locale.FRENCH, "%.2f", order.totalPriceInclusingTax) + " €",
                    PriceDataType.BUY.name,
                    order.totalPriceInclusingTax,
                    0,
                    0
                )

            // Parses from the start of creationDateTime in the device time zone. Any text after
            // the seconds is ignored, but a string that does not begin with the pattern throws
            // ParseException.
            val dateCreation =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE).parse(order.creationDateTime)
            return OrdersViewState(
                total = totalPrice,
                code = order.orderId,
                placed = dateCreation,
                status = mapFCMOrderStatus(order.orderStatus),
                entries = productsItemList,
                messageSource = order.messageSource
            )
        }

        /**
         * Case-insensitive match, so "Completed" gives COMPLETED. Every other value, including
         * unknown ones, falls back to IN_PROGRESS.
         */
        fun mapOrderStatus(status: String): OrderStatus {
            return when (status.lowercase(Locale.getDefault())) {
                "completed" -> OrderStatus.COMPLETED
                "created" -> OrderStatus.CREATED
                else -> OrderStatus.IN_PROGRESS
            }
        }

        /**
         * Matches lowercased French labels, so "Expédiée" gives SHIPPED. A null or unrecognised
         * status gives IN_PROGRESS.
         */
        fun mapFCMOrderStatus(status: String?): OrderStatus {
            return when (status?.lowercase(Locale.getDefault())) {
                "créée" -> OrderStatus.CREATED
                "expédiée" -> OrderStatus.SHIPPED
                "payée" -> OrderStatus.PAID
                "annulée" -> OrderStatus.CANCELLED
                "remboursée" -> OrderStatus.REFUNDED
                else -> OrderStatus.IN_PROGRESS
            }
        }

        /**
         * Sorts the caller's list in place with SortByPrice and then reverses it, so rows appear
         * in the opposite of the comparator's order. The list must be mutable, or Collections.sort
         * throws UnsupportedOperationException.
         */
        private fun fetchingEntries(entries: List<OrderEntry>): ArrayList<OrderItemModel> {
            Collections.sort(
                entries,
                SortByPrice()
            )
            Collections.reverse(entries)
            val orderItemModelList: ArrayList<OrderItemModel> = arrayListOf()

            entries.forEach {
                orderItemModelList.add(mapOrderEntryToOrderItemModel(it))
            }

            return orderItemModelList
        }

        /**
         * Same ordering as fetchingEntries, but it mutates the search result's orderLines list
         * directly.
         */
        private fun fetchFCMEntries(entries: List<OrderLine>): ArrayList<OrderItemModel> {
            Collections.sort(
                entries,
                SortFCMOrderByPrice()
            )
            Collections.reverse(entries)
            val orderItemModelList: ArrayList<OrderItemModel> = arrayListOf()

            entries.forEach {
                orderItemModelList.add(mapOrderLineToOrderItemModel(it))
            }

            return orderItemModelList
        }


        /**
         * The product is forced non-null. The row takes the product's price, thumbnail and code,
         * plus the entry's own productType.
         */
        private fun mapOrderEntryToOrderItemModel(orderItem: OrderEntry): OrderItemModel {
            return OrderItemModel(
                orderItem.product!!.price,
                orderItem.product!!.imageThumbnailUrl,
                orderItem.product!!.code,
                orderItem.productType
            )
        }

        /**
         * Builds the line price with the same French two-decimal euro formatting as the search
         * total. productDisplayURI fills the image slot and productRange fills the type slot.
         */
        private fun mapOrderLineToOrderItemModel(orderItem: OrderLine): OrderItemModel {
            return OrderItemModel(
                Price(
                    CURRENCY_EUR_ISO,
                    String.format(
                        Locale.FRENCH,
                        "%.2f",
                        orderItem.orderLinePriceInclusingTax
                    ) + " €",
                    PriceDataType.BUY.name,
                    orderItem.orderLinePriceInclusingTax,
                    0,
                    0
                ),
                orderItem.productDisplayURI,
                orderItem.productCode,
                orderItem.productRange
            )
        }

        /**
         * Takes the first gallery element cast to Image. A null or empty gallery gives null, and a
         * non-Image element throws ClassCastException.
         */
        private fun getImageURl(product: Product): String? {
            return if (product.imagesGallery != null && product.imagesGallery.size > 0) {
                val image = product.imagesGallery[0] as Image
                image.url
            } else null
        }

        /**
         * The seven-day deadline counts from the current device date. colissimoDateDepot only
         * picks the branch and is never read as a date.
         */
        private fun dateMaxColissimo(entry: CartItemModel): String = SimpleDateFormat(
            "dd/MM/yyyy",
            Locale.FRANCE
        ).let { mDateFormat ->
            val c = Calendar.getInstance()
            val date = Date()

            when {
                // A non-empty deposit date yields an explicit end date, for example "jusqu'au"
                // followed by today plus seven days in dd/MM/yyyy. Otherwise the generic "7 jours"
                // text is returned.
                !entry.colissimoDateDepot.isNullOrEmpty() -> {
                    c.time = date
                    c.add(Calendar.DATE, 7)
                    "jusqu'au ${mDateFormat.format(c.time)}"
                }
                else -> "7 jours"
            }
        }
    }
}
