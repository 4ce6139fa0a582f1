/*
 * Turns cart and order data from the API into the shop's view models: a whole cart becomes a
 * CartViewState, and order entries, bundle groups and consignments become CartItemModel rows.
 * Every mapper lives in the companion object, so callers use CartMapper.xxx without an instance.
 * Colis entries that carry configuration infos are tied to their bundle group through the entry
 * group number minus one, which supplies the bundle id and the displayed total price. Other
 * products pass through as they are, while colis entries with no configuration infos are dropped.
 * Each row is filled by many small helpers that read the first configuration info, the reex
 * contract options, the no-glue data or the consignment.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.mapper

import android.util.Log

import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.cart.VouchersModel
import fr.mivaro.lapostemobile.api.data.order.BundleEntryGroups
import fr.mivaro.lapostemobile.api.data.order.Colissimo.ConfigurationInfos
import fr.mivaro.lapostemobile.api.data.order.Consignment
import fr.mivaro.lapostemobile.api.data.order.EntryGroups
import fr.mivaro.lapostemobile.api.data.order.NewAddress
import fr.mivaro.lapostemobile.api.data.order.OldAddress
import fr.mivaro.lapostemobile.api.data.order.Options
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.order.OrdersEntryModel
import fr.mivaro.lapostemobile.api.data.product.Category
import fr.mivaro.lapostemobile.api.data.product.ProductRange
import fr.mivaro.lapostemobile.api.data.product.Stock
import fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatTypeColis
import fr.mivaro.lapostemobile.features.payment.data.AuthorizationResult
import fr.mivaro.lapostemobile.features.shoppage.domain.models.Activation
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexContrat
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexStatus
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexType
import fr.mivaro.lapostemobile.features.shoppage.domain.models.StatusColi
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils

import java.text.DecimalFormat
import java.text.ParseException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Locale

class CartMapper {
    /**
     * Everything is declared in the companion object, so these mappers keep no per-instance state
     * and each call depends only on its arguments.
     */
    companion object {
        /**
         * String constants used by this mapper. STANDARD and VOLUMINEUX are the labels that
         * typeColis and colissimoTypeColis return for the matching parcel formats.
         */
        const val COLISSIMO_SERVICE = "AELC"
        const val COLISSIMO_ASSURANCE = "COLISSIMO_ASSURANCE"
        const val COLISSIMO_SURCOUT = "COLISSIMO_SURCOUT"
        const val STANDARD = "STANDARD"
        const val VOLUMINEUX = "VOLUMINEUX"
        const val TUBE = "TUBE"

        /**
         * Builds the whole cart screen state in one pass. Most fields are copied straight from the
         * CartModel, and the rest come from the helper functions below.
         */
        fun mapCartModelToCartViewState(cartModel: CartModel): CartViewState {
            // Fetching items
            val bundleEntryGroups = cartModel.bundleEntryGroups
            // The filtered entry list is computed once and feeds both entries and quantity, so a
            // colis entry dropped by fetchingEntries is neither shown nor counted.
            val fetchingEntries =
                fetchingEntries(
                    cartModel.entries,
                    bundleEntryGroups,
                )

            return CartViewState(
                id = cartModel.code,
                quantity = fetchingQuantity(
                    fetchingEntries,
                ),
                totalPriceWithTaxFormatted = cartModel.totalPriceWithTaxFormatted,
                totalPriceWithTax = cartModel.totalPriceWithTax,
                entries = fetchingEntries,
                voucherApply = cartModel.appliedVouchers.mainVoucher(),
                deliveryCost = cartModel.deliveryCost,
                totalArticles = cartModel.subTotal,
                totalNetPriceFormatted = cartModel.totalPrice,
                totalNetPrice = cartModel.totalPriceValue,
                estimateDateDelivery = cartModel.estimateShipmentDateLabel,
                isWitheService = isWithService(cartModel),
                remainingPriceForFreeShipment = fetchingRemainingPrice(cartModel.remainingPriceForFreeShipment),
                containsPhysicalProducts = containsPhysicalProducts(cartModel),
                voucherDiscountValue = cartModel.discountValue,
                hasOnlyEservice = containsOnlyEServiceProduct(cartModel),
                totalItems = cartModel.totalItems,
                deliveryMode = cartModel.deliveryMode,
                voucher = getVoucher(cartModel.appliedVouchers),
                productsDiscountValue = cartModel.totalDiscountValue,
            )
        }

        /**
         * Returns the main voucher's name only when that voucher exists and has a non-empty code.
         * A missing name, or no main voucher at all, gives an empty string.
         */
        private fun getVoucher(appliedVouchers: VouchersModel): String {
            if (appliedVouchers.mainVoucher() != null) {
                if (appliedVouchers.mainVoucher()!!.voucherCode!!.isNotEmpty()) {
                    return if (appliedVouchers.mainVoucher()?.name != null) {
                        appliedVouchers.mainVoucher()?.name!!
                    } else {
                        ""
                    }
                }
            }

            return ""
        }

        /**
         * Adds up the quantity of every entry that is kept. For example, entries with quantities 2
         * and 3 give 5, and an empty list gives 0.
         */
        private fun fetchingQuantity(entries: ArrayList<OrderEntry>): Int {
            var quantity = 0
            entries.forEach { orderEntry ->
                quantity += orderEntry.quantity!!.toInt()
            }
            return quantity
        }

        /**
         * Keeps the order of the cart's entries. A missing entry model gives an empty list, and
         * each colis entry is kept only when it carries configuration infos and a matching bundle
         * group.
         */
        fun fetchingEntries(
            cartEntryList: OrdersEntryModel?,
            bundleEntryGroups: List<BundleEntryGroups>,
        ): ArrayList<OrderEntry> {
            val cartEntries = ArrayList<OrderEntry>()
            cartEntryList?.ordersEntries?.forEach { orderItem ->
                // Process the items
                val isColisProduct = orderItem.product?.productRange == ProductRange.COLIS.value
                // A colis product without configuration infos matches neither branch and is left
                // out of the result.
                if (isColisProduct && !orderItem.configurationInfos.isNullOrEmpty()) {
                    // Handle Colis products with config infos
                    processColisProduct(orderItem, bundleEntryGroups, cartEntries)
                } else if (!isColisProduct) {
                    // Process regular products
                    processNonColisProduct(orderItem, cartEntries)
                }
            }
            return cartEntries
        }

        private fun processColisProduct(
            orderItem: OrderEntry,
            bundleEntryGroups: List<BundleEntryGroups>,
            cartEntries: ArrayList<OrderEntry>,
        ) {
            // Only the first entry group number is used, and an entry with no group numbers is
            // skipped without being added.
            val groupNumber = orderItem.entryGroupNumbers?.firstOrNull() ?: return
            // Bundle groups are matched one below the entry's group number. For example, an entry
            // in group 3 is paired with the bundle group whose entryGroupNumber is 2, and with no
            // such group the entry is skipped.
            val correspondingGroup = bundleEntryGroups.find { it.entryGroupNumber == groupNumber - 1 }

            if (correspondingGroup != null) {
                // These assignments change the OrderEntry passed in, so the caller's entry objects
                // now hold the bundle id and the bundle's formatted total instead of their own.
                orderItem.bundleUniqueId = correspondingGroup.bundleUniqueId ?: ""
                orderItem.totalPrice?.formattedValue = correspondingGroup.totalPrice?.formattedValue ?: ""
                cartEntries.add(orderItem)
            }
        }

        /**
         * Non-colis entries are appended unchanged, with no bundle lookup.
         */
        private fun processNonColisProduct(
            orderItem: OrderEntry,
            cartEntries: ArrayList<OrderEntry>,
        ) {
            cartEntries.add(orderItem)
        }

        /**
         * Does the same filtering and bundle matching as fetchingEntries, but turns each kept
         * entry into a CartItemModel. A null or empty list returns an empty result at once.
         */
        fun mapOrderEntriesToShopItem(entries: ArrayList<OrderEntry>?, bundleEntryGroups: List<BundleEntryGroups>): ArrayList<CartItemModel> {
            val shopItems = ArrayList<CartItemModel>()
            if (entries.isNullOrEmpty()) {
                return shopItems
            }
            entries.forEach {
                val isColisProduct = it.product?.productRange == ProductRange.COLIS.value
                if (isColisProduct && !it.configurationInfos.isNullOrEmpty()) {
                    // If the entry has no group numbers this is null, so no bundle group can match
                    // and the colis entry is skipped.
                    val entryGroupNumberFromConfigurationInfo = it.entryGroupNumbers?.firstOrNull()?.minus(1)

                    val correspondingGroup =
                        bundleEntryGroups.find {
                            it.entryGroupNumber == entryGroupNumberFromConfigurationInfo
                        }
                    if (correspondingGroup != null) {
                        it.bundleUniqueId = correspondingGroup.bundleUniqueId ?: ""
                        it.totalPrice?.formattedValue = correspondingGroup.totalPrice?.formattedValue ?: ""
                        shopItems.add(mapOrderEntryToCartItemModel(it))
                    }
                } else if (!isColisProduct) {
                    shopItems.add(mapOrderEntryToCartItemModel(it))
                }
            }
            return shopItems
        }

        /**
         * Bundle groups are mapped first, then plain entry groups, so colis rows come before the
         * other rows in the result.
         */
        fun mapOrderToShopItems(order: Order): ArrayList<CartItemModel> {
            val shopItems = ArrayList<CartItemModel>()
            order.bundleEntryGroups?.forEach {
                mapBundleEntryGroupItemToCartItemModel(it)?.let { shopItems.add(it) }
            }
            order.entryGroups?.forEach {
                // An entry group is added when its first consignment carries a digital stamp
                // number.
                if (it.consignments?.firstOrNull()?.digitalStampNumber != null) {
                    mapEntryGroupItemToCartItemModel(it)?.let { shopItems.add(it) }
                }
                // This check runs on its own, separate from the stamp check above. An entry group
                // that has a stamped first consignment and also contains a physical product is
                // therefore added twice.
                it.takeIf { it.entries?.any { it.product?.productRange == ProductRange.ProductPhysical.value } == true }
                    ?.let { mapEntryGroupItemToCartItemModel(it) }?.let { shopItems.add(it) }
            }
            return shopItems
        }

        /**
         * Takes the first entry group that holds an entry with configuration infos, then the first
         * such entry in it. That entry is mapped with the bundle's first consignment, and with no
         * such entry the result is null.
         */
        private fun mapBundleEntryGroupItemToCartItemModel(item: BundleEntryGroups): CartItemModel? {
            val orderEntry =
                item.entryGroups?.find { it.entries?.any { it.configurationInfos != null } == true }
                    ?.entries?.find { it.configurationInfos != null }

            return orderEntry?.let { mapConsignmentToCartItemModel(item.consignments?.firstOrNull(), it) }
        }

        private fun mapEntryGroupItemToCartItemModel(item: EntryGroups): CartItemModel? {
            // An entry group with no consignment maps to null. Otherwise the consignment's first
            // entry supplies the order entry.
            val consignment = item.consignments?.firstOrNull() ?: return null
            return mapConsignmentToCartItemModel(
                consignment,
                consignment.entries?.firstOrNull()?.orderEntry,
            )
        }

        /**
         * Builds rows from delivered consignments. Each consignment can give one colis row and one
         * row for each of its entries when it has a digital stamp number, and the input parameters
         * and every added row are logged at verbose level.
         */
        fun mapConsignmentsToShopItems(
            consignments: List<Consignment>,
            entries: List<OrderEntry>,
        ): List<CartItemModel> {
            val shopItems = ArrayList<CartItemModel>()
            Log.v("VIEWMODEL CARTMAPPER", "CONSIGNMENTS PARAM: $consignments")
            Log.v("VIEWMODEL CARTMAPPER", "ENTRIES PARAM: $entries")
            // Only consignments with a tracking id or a digital stamp number are considered. If
            // none remain, the result is empty.
            consignments.filter { !it.trackingId.isNullOrEmpty() || !it.digitalStampNumber.isNullOrEmpty() }
                .takeIf { it.isNotEmpty() }?.let {
                it.forEach { consignment ->
                    if (consignment.code!!.contains(ProductRange.COLIS.value)) {
                        // The same first colis entry with configuration infos is used for every
                        // colis consignment, so several colis consignments reuse that one entry's
                        // details, each with its own consignment data.
                        entries.find { !it.configurationInfos.isNullOrEmpty() && it.product?.productRange == ProductRange.COLIS.value }
                            ?.let {
                                mapConsignmentToCartItemModel(consignment, it).also {
                                    Log.v("VIEWMODEL CARTMAPPER", "COLIS ITEM ADDED")
                                    Log.v("VIEWMODEL CARTMAPPER", "ITEM: $it")
                                }.let {
                                    shopItems.add(it)
                                }
                            }
                    }
                    consignment.entries?.let { entries ->
                        if (consignment.digitalStampNumber != null) {
                            entries.forEach {
                                it.orderEntry?.let { orderEntries ->
                                    mapConsignmentToCartItemModel(consignment, orderEntries)
                                        .also {
                                            Log.v("VIEWMODEL CARTMAPPER", "NOGLUE ITEM ADDED")
                                            Log.v("VIEWMODEL CARTMAPPER", "ITEM: $it")
                                        }.let {
                                            shopItems.add(it)
                                        }
                                }
                            }
                        }
                    }
                }
            }
            return shopItems
        }

        /**
         * Maps a cart or order entry on its own, with no consignment. The product, totalPrice and
         * quantity must be non-null or the !! operators throw. The image is the first product
         * image's URL, and the stamp code and availability come from the entry's no-glue options.
         */
        fun mapOrderEntryToCartItemModel(orderEntryItem: OrderEntry): CartItemModel {
            return CartItemModel(
                code = orderEntryItem.product!!.code,
                entryNumber = orderEntryItem.entryNumber,
                name = orderEntryItem.product!!.name ?: "",
                price = price(orderEntryItem),
                formattedPrice = orderEntryItem.totalPrice!!.formattedValue,
                image = orderEntryItem.product?.images?.first()?.url,
                productType = orderEntryItem.productType,
                categoryCode = mapCategoryCode(orderEntryItem.product!!.categories),
                sendingDestination = orderEntryItem.product!!.sendingDestination,
                maxSendingWeight = orderEntryItem.product!!.maxSendingWeight,
                stockLevel = stockLevel(orderEntryItem.product!!.stock),
                quantity = orderEntryItem.quantity!!.toInt(),
                quantityConstraints = ProductsMapper.mapDetail(orderEntryItem.product, orderEntryItem.basePrice, orderEntryItem.totalPrice),
                typeColis = colissimoTypeColis(orderEntryItem.configurationInfos),
                countryName = colissimoCountryName(orderEntryItem.configurationInfos),
                weight = colissimoWeightWithUnit(orderEntryItem.configurationInfos),
                weightGram = orderEntryItem.configurationInfos?.firstOrNull()?.options?.weight ?: -1,
                adresseColissimo = colissimoDeliveryAddress(orderEntryItem.configurationInfos),
                adresseExpediteur = colissimoSenderAddress(orderEntryItem.configurationInfos),
                dateColissimo = colissimoDateDepot(orderEntryItem.configurationInfos),
                modeDepot = depositMode(orderEntryItem.configurationInfos),
                modeLivraison = deliveryMode(orderEntryItem.configurationInfos),
                indemniteColissimo = indemnisationColissimo(orderEntryItem.configurationInfos),
                typeColisFormat = typeColis(orderEntryItem.configurationInfos),
                typeProduct = productType(orderEntryItem),
                reexContract =
                    ReexContrat(
                        reexType(orderEntryItem.product!!.code),
                        reexName(orderEntryItem.product!!.code),
                        startDateContrat(orderEntryItem.options),
                        endDateContrat(orderEntryItem.options),
                        reexOldAddress(orderEntryItem.options),
                        reexNewAddress(orderEntryItem.options),
                        getBeneficiaries(orderEntryItem.options),
                        getModeActivation(orderEntryItem.options),
                        getStatusReex(orderEntryItem.options),
                        reexDuration(reexType(orderEntryItem.product!!.code), orderEntryItem.options),
                        reexOrderConfirmationBeneficiaries(orderEntryItem.options),
                    ),
                priceRaw = orderEntryItem.totalPrice?.value,
                priceNetRaw = orderEntryItem.totalNetPrice?.value,
                quantityMtel = mapQuantityMtel(orderEntryItem.options),
                stampCode = noGlueStampCode(orderEntryItem.options),
                dateAvailabilityNoGlue = noGlueDateAvailabilityNoGlue(orderEntryItem.options),
                eco = orderEntryItem.configurationInfos?.firstOrNull()?.options?.eco ?: false,
                pickupId = orderEntryItem.configurationInfos?.firstOrNull()?.options?.pickupId,
                pickupType = orderEntryItem.configurationInfos?.firstOrNull()?.options?.pickupType,
                insurance = orderEntryItem.configurationInfos?.firstOrNull()?.options?.insurance,
                cn23 = orderEntryItem.configurationInfos?.firstOrNull()?.options?.cn23 as? ConfigurationInfos.Cn23,
                pickUpReturnedPackage = orderEntryItem.configurationInfos?.firstOrNull()?.options?.pickUpReturnedPackage,
            )
        }

        /**
         * Does the same as mapOrderEntryToCartItemModel, except where the consignment is involved.
         * Colis entries get a fixed name and the bundle total as raw price, the image is the
         * product thumbnail, and the stamp code, availability date, tracking, withdrawal and
         * status come from the consignment. The order entry must be non-null even though the type
         * allows null.
         */
        private fun mapConsignmentToCartItemModel(
            consignmentItem: Consignment?,
            orderEntryItem: OrderEntry?,
        ): CartItemModel {
            return CartItemModel(
                code = orderEntryItem!!.product!!.code,
                entryNumber = orderEntryItem.entryNumber,
                name = checkNameItem(orderEntryItem),
                price = price(orderEntryItem),
                formattedPrice = orderEntryItem.totalPrice!!.formattedValue,
                image = orderEntryItem.product!!.imageThumbnailUrl,
                productType = orderEntryItem.productType,
                categoryCode = mapCategoryCode(orderEntryItem.product!!.categories),
                sendingDestination = orderEntryItem.product!!.sendingDestination,
                maxSendingWeight = orderEntryItem.product!!.maxSendingWeight,
                stockLevel = stockLevel(orderEntryItem.product!!.stock),
                quantity = orderEntryItem.quantity!!.toInt(),
                quantityConstraints = ProductsMapper.mapDetail(orderEntryItem.product, orderEntryItem.basePrice, orderEntryItem.totalPrice),
                typeColis = colissimoTypeColis(orderEntryItem.configurationInfos),
                countryName = colissimoCountryName(orderEntryItem.configurationInfos),
                weight = colissimoWeightWithUnit(orderEntryItem.configurationInfos),
                weightGram = orderEntryItem.configurationInfos?.firstOrNull()?.options?.weight ?: -1,
                adresseColissimo = colissimoDeliveryAddress(orderEntryItem.configurationInfos),
                adresseExpediteur = colissimoSenderAddress(orderEntryItem.configurationInfos),
                dateColissimo = colissimoDateDepot(orderEntryItem.configurationInfos),
                modeDepot = depositMode(orderEntryItem.configurationInfos),
                modeLivraison = deliveryMode(orderEntryItem.configurationInfos),
                indemniteColissimo = indemnisationColissimo(orderEntryItem.configurationInfos),
                typeColisFormat = typeColis(orderEntryItem.configurationInfos),
                typeProduct = productType(orderEntryItem),
                reexContract =
                    ReexContrat(
                        reexType(orderEntryItem.product!!.code),
                        reexName(orderEntryItem.product!!.code),
                        startDateContrat(orderEntryItem.options),
                        endDateContrat(orderEntryItem.options),
                        reexOldAddress(orderEntryItem.options),
                        reexNewAddress(orderEntryItem.options),
                        getBeneficiaries(orderEntryItem.options),
                        getModeActivation(orderEntryItem.options),
                        getStatusReex(orderEntryItem.options),
                        reexDuration(reexType(orderEntryItem.product!!.code), orderEntryItem.options),
                        reexOrderConfirmationBeneficiaries(orderEntryItem.options),
                    ),
                priceRaw = checkPrice(consignmentItem, orderEntryItem),
                priceNetRaw = orderEntryItem.totalNetPrice?.value,
                quantityMtel = mapQuantityMtel(orderEntryItem.options),
                stampCode = noGlueStampCode(consignmentItem),
                dateAvailabilityNoGlue = noGlueDateAvailabilityNoGlue(consignmentItem),
                eco = orderEntryItem.configurationInfos?.firstOrNull()?.options?.eco ?: false,
                pickupId = orderEntryItem.configurationInfos?.firstOrNull()?.options?.pickupId,
                pickupType = orderEntryItem.configurationInfos?.firstOrNull()?.options?.pickupType,
                insurance = orderEntryItem.configurationInfos?.firstOrNull()?.options?.insurance,
                cn23 = orderEntryItem.configurationInfos?.firstOrNull()?.options?.cn23 as? ConfigurationInfos.Cn23,
                pickUpReturnedPackage = orderEntryItem.configurationInfos?.firstOrNull()?.options?.pickUpReturnedPackage,
                trackingId = consignmentItem?.trackingId,
                maxValidityDate = consignmentItem?.maxValidityDate,
                withdrawalCode = consignmentItem?.withdrawalCode,
                pickingDate = orderEntryItem.configurationInfos?.firstOrNull()?.options?.pickingDate,
                maxPickingHour = orderEntryItem.configurationInfos?.firstOrNull()?.options?.maxPickingHour,
                productRaw = orderEntryItem.product?.productRange,
                statusColi = getStatusColi(consignmentItem?.status),
            )
        }

        /**
         * Matches the raw status against each StatusColi value. A null or unrecognised status
         * returns null, so the caller gets no status.
         */
        private fun getStatusColi(status: String?): StatusColi? {
            var statusColi: StatusColi? = null
            status?.let {
                if (status == StatusColi.READY_FOR_PICKUP.value) {
                    statusColi = StatusColi.READY_FOR_PICKUP
                } else if (status == StatusColi.LABEL_EXPIRED.value) {
                    statusColi = StatusColi.LABEL_EXPIRED
                } else if (status == StatusColi.PICKUP_COMPLETE.value) {
                    statusColi = StatusColi.PICKUP_COMPLETE
                } else if (status == StatusColi.REFUNDED.value) {
                    statusColi = StatusColi.REFUNDED
                } else if (status == StatusColi.REFUND_PENDING.value) {
                    statusColi = StatusColi.REFUND_PENDING
                }
            }
            return statusColi
        }

        /**
         * Colis entries always show the fixed label "Colissimo en ligne". Other entries use the
         * product name, or an empty string when it is missing.
         */
        private fun checkNameItem(orderEntry: OrderEntry): String {
            return if (orderEntry.product?.productRange == ProductRange.COLIS.value) {
                "Colissimo en ligne"
            } else {
                orderEntry.product?.name ?: ""
            }
        }

        /**
         * For a colis entry the price is the consignment's bundle total, which is null if there is
         * no consignment. Other entries use their own total price value.
         */
        private fun checkPrice(
            consignmentItem: Consignment?,
            orderEntryItem: OrderEntry?,
        ): Double? {
            val isColisProduct = orderEntryItem?.product?.productRange == ProductRange.COLIS.value
            return if (isColisProduct) {
                consignmentItem?.bundleTotalPrice
            } else {
                orderEntryItem?.totalPrice?.value
            }
        }

        /**
         * Null when the entry has no MTEL options data.
         */
        private fun mapQuantityMtel(options: Options?): Int? {
            return options?.mtelOptionsData?.totalTimbres
        }

        /**
         * Takes the code of the first category in the collection's iteration order. A null or
         * empty collection gives null.
         */
        fun mapCategoryCode(categories: Collection<Category>?): String? {
            return categories?.takeIf { it.isNotEmpty() }?.iterator()?.next()?.code
        }

        /**
         * bdpActivation is checked before onlineActivation, so a contract with both flags set maps
         * to POSTEACTIVATION. No contract at all falls back to CONTACTCLIENTSERVICE.
         */
        private fun getModeActivation(options: Options?): Activation {
            options?.reexContract?.let {
                if (it.bdpActivation) {
                    return Activation.POSTEACTIVATION
                } else if (it.onlineActivation) {
                    return Activation.ONLINEACTIVATION
                } else {
                    return Activation.CONTACTCLIENTSERVICE
                }
            }
            return Activation.CONTACTCLIENTSERVICE
        }

        /**
         * Turns the one-letter contract status into ReexStatus. Both "P" and "E" map to EXPIRED,
         * and a missing, empty or unknown code gives UNKNOWN.
         */
        private fun getStatusReex(options: Options?): ReexStatus {
            options?.reexContract?.status?.takeIf { it.isNotEmpty() }?.let {
                return when (it) {
                    "C" -> ReexStatus.CREATED
                    "B" -> ReexStatus.PAID
                    "A" -> ReexStatus.ACTIVED
                    "P" -> ReexStatus.EXPIRED
                    "E" -> ReexStatus.EXPIRED
                    "S" -> ReexStatus.DELETED
                    else -> ReexStatus.UNKNOWN
                }
            }
            return ReexStatus.UNKNOWN
        }

        private fun reexDuration(
            reexType: ReexType?,
            options: Options?,
        ): String {
            options?.reexContract?.let {
                // Definitive contracts show the stored duration in months. Temporary ones compute
                // a day count, and without a start or end date the duration stays empty.
                return when (reexType) {
                    ReexType.REEX_DEF_INTER -> "${it.duration} mois"
                    ReexType.REEX_DEF_NAT -> "${it.duration} mois"
                    // The elvis return exits reexDuration itself, not just this branch, which
                    // gives the empty duration described above.
                    ReexType.REEX_TEMP_NAT -> calculateDurationReexTemp(it.startDate ?: return "", it.endDate ?: return "")
                    ReexType.REEX_TEMP_INTER -> calculateDurationReexTemp(it.startDate ?: return "", it.endDate ?: return "")
                    null -> ""
                }
            }
            return ""
        }

        /**
         * Counts the days from start to end. A start ten days before the end gives "10 jours", and
         * an end before the start gives a negative count.
         */
        fun calculateDurationReexTemp(
            startDate: String,
            endDate: String,
        ): String {
            // The pattern "d/M/yyyy" accepts days and months with or without a leading zero.
            val formatter = DateTimeFormatter.ofPattern("d/M/yyyy", Locale.FRENCH)
            var numberDays = ""
            try {
                val start = LocalDate.parse(startDate, formatter)
                val end = LocalDate.parse(endDate, formatter)
                // If either date fails to parse, the exception is caught and the result stays an
                // empty string.
                numberDays = ChronoUnit.DAYS.between(start, end).toString() + " jours"
            } catch (e: DateTimeParseException) {
            }
            return numberDays
        }

        /**
         * Builds the confirmation text with "Nom : " for one contact and "Noms : " for several.
         * Each contact then gets a line with the last name, then the first name, each with its
         * first letter upper-cased. For example, one contact with last name "abc" and first name
         * "de" gives "Nom : Abc De". With no contacts the result is "".
         */
        private fun reexOrderConfirmationBeneficiaries(options: Options?): String {
            val napString = StringBuilder()
            val contacts = options?.reexContract?.contacts
            contacts?.takeIf { it.isNotEmpty() }?.let {
                if (it.size == 1) {
                    napString.append("Nom : ")
                } else {
                    napString.append("Noms : ")
                }
                for (contact in it.indices) {
                    var lastname = it[contact].lastName
                    if (lastname.isNotEmpty()) {
                        // Only the first character is upper-cased. The rest of the name is kept
                        // exactly as received.
                        lastname = lastname.first().uppercase(Locale.ROOT) + lastname.substring(1)
                    }
                    napString.append(lastname).append(" ")

                    var firstName = it[contact].firstName
                    if (firstName.isNotEmpty()) {
                        firstName = firstName.first().uppercase(Locale.ROOT) + firstName.substring(1)
                    }
                    napString.append(firstName).append("\n")
                }
                // Removes the final newline so the text does not end with an empty line.
                val lastIndex = napString.lastIndexOf("\n")
                napString.replace(lastIndex, lastIndex + 2, "")
                return napString.toString()
            }
            return ""
        }

        /**
         * Builds one line for each contact from the mapped civility, the first name and the last
         * name, each followed by a space. Only non-empty parts are added. With no contacts a fixed
         * French sentence is returned instead.
         */
        private fun getBeneficiaries(options: Options?): String {
            // napString allows to build and edit string dynamically to define Beneficiaries
            val napString = StringBuilder()
            val contacts = options?.reexContract?.contacts
            contacts?.takeIf { it.isNotEmpty() }?.let {
                for (contact in it.indices) {
                    it[contact]?.run {
                        title?.takeIf { it.isNotEmpty() }?.let {
                            // The title is lower-cased before ViewUtils maps it to the civility
                            // text that is shown.
                            napString.append(ViewUtils.getBeneficiariesCivility(it.lowercase(Locale.getDefault())))
                                .append(" ")
                        }
                        firstName?.takeIf { it.isNotEmpty() }?.let { napString.append(it).append(" ") }
                        lastName?.takeIf { it.isNotEmpty() }?.let { napString.append(it).append("\n") }
                    }
                }
                // Remove the last "\n"
                val lastIndex = napString.lastIndexOf("\n")
                // A contact without a last name adds no newline, so only a newline that ends the
                // string is removed.
                if (lastIndex >= 0 && lastIndex == napString.length - 1) {
                    napString.replace(lastIndex, lastIndex + 2, "")
                }
                return napString.toString()
            }
            return "Le contrat ne concerne pas l’ensemble du foyer"
        }

        private fun reexOldAddress(options: Options?): OldAddress? {
            return options?.reexContract?.oldAddress
        }

        private fun reexNewAddress(options: Options?): NewAddress? {
            return options?.reexContract?.newAddress
        }

        /**
         * An empty start date is turned into null, so callers only have to check for null.
         */
        private fun startDateContrat(options: Options?): String? {
            options?.reexContract?.startDate?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            return null
        }

        /**
         * Like startDateContrat, an empty end date is turned into null.
         */
        private fun endDateContrat(options: Options?): String? {
            options?.reexContract?.endDate?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            return null
        }

        /**
         * The checks run in a fixed order, and the first match wins: colis, then reex by product
         * code, then physical, then digital stamp, then MTEL, then generic. A colis product whose
         * code also passes the reex check is still classed as ColissimoService.
         */
        fun productType(orderEntry: OrderEntry): ProductType {
            return if (isColissimo(orderEntry)) {
                ProductType.ColissimoService
            } else if (ReexUtils.isReex(orderEntry.product!!.code)) {
                ProductType.ReexService
            } else if (isPhysicalProduct(orderEntry)) {
                ProductType.PhysicalProduct
            } else if (isNoGlueProduct(orderEntry)) {
                ProductType.NoGlueService
            } else if (isMtelProduct(orderEntry)) {
                ProductType.MtelService
            } else {
                ProductType.GenericProduct
            }
        }

        /**
         * This check and the digital stamp check need a non-null product. The MTEL check below
         * uses a safe call and returns false when the product is missing.
         */
        private fun isPhysicalProduct(orderEntry: OrderEntry): Boolean {
            return (orderEntry.product!!.productRange == ProductRange.ProductPhysical.value)
        }

        private fun isNoGlueProduct(orderEntry: OrderEntry): Boolean {
            return (orderEntry.product!!.productRange == ProductRange.TimbreDigital.value)
        }

        private fun isMtelProduct(orderEntry: OrderEntry): Boolean {
            return orderEntry.product?.productRange == ProductRange.MTEL.value
        }

        /**
         * Read from the first configuration info only. A missing value gives an empty string.
         */
        private fun deliveryMode(configurationInfos: List<ConfigurationInfos>?): String {
            return configurationInfos?.firstOrNull()?.options?.deliveryMode ?: ""
        }

        /**
         * Calling toString on a nullable value gives the text "null" when any link in the chain is
         * missing, not an empty string.
         */
        private fun indemnisationColissimo(configurationInfos: List<ConfigurationInfos>?): String {
            return configurationInfos?.firstOrNull()?.options?.insuredValue.toString()
        }

        /**
         * The checks run in order, so a code containing both "TN" and "DI" is taken as
         * REEX_TEMP_NAT. A code that matches none of them gives null.
         */
        fun reexType(productCode: String): ReexType? {
            return when {
                productCode.contains("TN") -> ReexType.REEX_TEMP_NAT
                productCode.contains("TI") -> ReexType.REEX_TEMP_INTER
                productCode.contains("DI") -> ReexType.REEX_DEF_INTER
                productCode.contains("DN") -> ReexType.REEX_DEF_NAT
                else -> null
            }
        }

        /**
         * Null only when the product code is null. Otherwise the title comes from ReexUtils.
         */
        private fun reexName(productCode: String?): String? {
            return productCode?.let { ReexUtils.getAbonnementTitleByType(it) }
        }

        /**
         * The first configuration info must have options, or the !! operator throws. Formats other
         * than standard and volumineux give an empty string, as does an empty list.
         */
        private fun typeColis(configurationInfos: List<ConfigurationInfos>?): String {
            var format = ""
            configurationInfos?.takeIf { it.isNotEmpty() }?.let {
                when (it[0].options!!.format) {
                    FormatTypeColis.STANDARD.value -> format = STANDARD
                    FormatTypeColis.VOLUMINEUX.value -> format = VOLUMINEUX
                }
            }
            return format
        }

        private fun depositMode(configurationInfos: List<ConfigurationInfos>?): String {
            return configurationInfos?.firstOrNull()?.options?.depositMode ?: ""
        }

        private fun colissimoSenderAddress(configurationInfos: List<ConfigurationInfos>?): ConfigurationInfos.Address? {
            return configurationInfos?.firstOrNull()?.options?.departureAddress
        }

        private fun colissimoDateDepot(configurationInfos: List<ConfigurationInfos>?): String {
            return configurationInfos?.firstOrNull()?.options?.pickingDate ?: ""
        }

        private fun colissimoDeliveryAddress(configurationInfos: List<ConfigurationInfos>?): ConfigurationInfos.Address? {
            return configurationInfos?.firstOrNull()?.options?.destinationAddress
        }

        /**
         * The first configuration info's weight is in grams, and its options must be non-null.
         */
        private fun colissimoWeightWithUnit(configurationInfos: List<ConfigurationInfos>?): String {
            configurationInfos?.takeIf { !it.isNullOrEmpty() }?.let {
                val weightInG = it[0].options!!.weight
                // Weights under 1000 keep the gram unit, so 500 gives "500g". Weights of 1000 or
                // more are divided by 1000 and shown with "kg".
                return if (weightInG >= 1000) {
                    "${weightInG / 1000}kg"
                } else {
                    "${weightInG}g"
                }
            }
            return ""
        }

        /**
         * Returns the destination country's name from the first configuration info, or "" when any
         * part is missing. Its options must not be null.
         */
        private fun colissimoCountryName(configurationInfos: List<ConfigurationInfos>?): String {
            configurationInfos?.takeIf { !it.isNullOrEmpty() }?.let {
                it[0].options!!.destinationAddress?.country?.name?.let {
                    return it
                }
            }
            return ""
        }

        /**
         * Gives the same result as typeColis for the same input: the first configuration's format
         * becomes STANDARD or VOLUMINEUX, and anything else becomes "".
         */
        private fun colissimoTypeColis(configurationInfos: List<ConfigurationInfos>?): String {
            var format = ""
            configurationInfos?.takeIf { it.isNotEmpty() }?.let {
                when (it[0].options!!.format) {
                    FormatTypeColis.STANDARD.value -> format = STANDARD
                    FormatTypeColis.VOLUMINEUX.value -> format = VOLUMINEUX
                }
            }
            return format
        }

        /**
         * A missing stock record counts as zero units.
         */
        private fun stockLevel(stock: Stock?): Int {
            return stock?.stockLevel ?: 0
        }

        /**
         * Returns a formatted price string, choosing in order: the bundle price for a colis entry
         * that has one, then the product's own formatted price, then "".
         */
        fun price(orderEntry: OrderEntry): String {
            val isColisProduct = orderEntry.product?.productRange == ProductRange.COLIS.value
            // A colis entry with no bundle price falls through to the product price, just like any
            // other entry.
            return if (isColisProduct && !orderEntry.totalPriceFromBundle.isNullOrEmpty()) {
                return orderEntry.totalPriceFromBundle!!
            } else if (!orderEntry.product?.price?.formattedValue.isNullOrEmpty()) {
                orderEntry.product?.price!!.formattedValue!!
            } else {
                ""
            }
        }

        /**
         * For an MTEL entry the price is the base price times the number of stamps, with two
         * decimals and " €" added. A base price of 1.5 with 4 stamps gives 6.00, and the decimal
         * separator follows the default locale. Other entries return their formatted total, which
         * must be non-null.
         */
        private fun priceFormatted(orderEntry: OrderEntry): String {
            orderEntry.options?.mtelOptionsData?.totalTimbres?.let { timbres ->
                val basePrice = orderEntry.basePrice!!.value!!.toFloat()
                val totalPrice = basePrice * timbres
                val decimalFormat = String.format("%.2f", totalPrice)
                return "$decimalFormat €"
            }
            return orderEntry.totalPrice!!.formattedValue!!
        }

        /**
         * The entry and its product must be non-null here, because the !! operator throws on a
         * null product.
         */
        fun isColissimo(orderEntry: OrderEntry?): Boolean {
            return (orderEntry?.product!!.productRange == ProductRange.COLIS.value)
        }

        /**
         * Returns true as soon as any entry's product range is not the physical one. Null or empty
         * entries give false, and every product must be non-null.
         */
        fun isWithService(cart : CartModel): Boolean {
            cart.entries?.ordersEntries?.takeIf { it.isNotEmpty() }?.let {
                it.forEach { orderEntry ->
                    if(orderEntry.product!!.productRange != ProductRange.ProductPhysical.value){
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Tidies the remaining amount for free shipment. "12.00" becomes "12", "12.5" becomes
         * "12.50" with the default locale's decimal separator, a value without a dot is returned
         * unchanged, and null gives "".
         */
        fun fetchingRemainingPrice(price: String?): String {
            if (price == null) {
                return ""
            }
            var decimalPrice = price
            val priceTab = price.split(".")
            if (!priceTab.isNullOrEmpty()) {
                // Only a string with exactly one dot is reformatted. Any other shape is returned
                // as received.
                if (priceTab.size == 2) {
                    // The decimal part must be made of digits, because toInt throws on anything
                    // else.
                    if (priceTab[1].toInt() == 0) {
                        decimalPrice = priceTab[0]
                    } else {
                        decimalPrice = DecimalFormat("0.00").format(price.toDouble())
                    }
                }
            } else {
                decimalPrice = ""
            }
            return decimalPrice
        }

        /**
         * This check uses the entry's productType code "PH", not the product range that
         * isWithService and containsOnlyEServiceProduct use.
         */
        fun containsPhysicalProducts(cart : CartModel) : Boolean {
            cart.entries?.ordersEntries?.takeIf { it.isNotEmpty() }?.let {
                it.forEach { orderEntry ->
                    if(orderEntry.productType == "PH"){
                        return true
                    }
                }
            }
            return false
        }

        /**
         * True when no entry has the physical product range. A null or empty cart gives false, not
         * true.
         */
        private fun containsOnlyEServiceProduct(cart : CartModel) : Boolean {
            cart.entries?.ordersEntries?.takeIf { it.isNotEmpty() }?.let {
                return it.none { orderEntry ->
                     orderEntry.product!!.productRange == ProductRange.ProductPhysical.value
                }
            }
            return false
        }

        /**
         * The estimate label must contain "entre". The text before and after it is trimmed and
         * rejoined with the word followed by a line break, and a label without the word throws
         * when the second part is read.
         */
        fun separatorEstimateDate(estimate : String) : String {
            val estimateParts = estimate.split("entre").map { it.trim() }
            return estimateParts[0] + " entre \n" + estimateParts[1]
        }

        /**
         * Copies the payment form and the transaction id into the feature's own result type.
         */
        fun mapPaymentAuthorizationResultToAuthorizationResult(paymentAuthorizationResult : PaymentAuthorizationResult) : AuthorizationResult{
            return AuthorizationResult(paymentAuthorizationResult.paymentForm,paymentAuthorizationResult.transactionId)
        }

        /**
         * This overload reads the order entry's no-glue options. Overload resolution picks it when
         * an Options value is passed, as in mapOrderEntryToCartItemModel, and a missing or empty
         * stamp code gives "".
         */
        private fun noGlueStampCode(
            options: Options?,
        ): String {
            return options?.noGlueData?.let {
                it.stampCode?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
            } ?: ""
        }

        /**
         * Returns the no-glue validUntil value from the options, or "" when it is missing or
         * empty.
         */
        private fun noGlueDateAvailabilityNoGlue(
            options: Options?,
        ): String {
            return options?.noGlueData?.let {
                it.validUntil?.takeIf { it.isNotEmpty() }?.let {
                    return it
                }
            } ?: ""
        }

        /**
         * This overload reads the stamp number from a consignment. It is the one
         * mapConsignmentToCartItemModel uses, and a null consignment gives "".
         */
        private fun noGlueStampCode(
            consignment: Consignment?,
        ): String {
            return consignment?.digitalStampNumber ?: ""
        }

        /**
         * For consignments, the availability date is the consignment's named delivery date, or ""
         * when there is none.
         */
        private fun noGlueDateAvailabilityNoGlue(
            consignment: Consignment?,
        ): String {
            return consignment?.namedDeliveryDate ?: ""
        }
    }
}
