/*
 * Converts a legacy Order into an OrderViewState for display. Required fields are force-unwrapped,
 * so a missing date, code, status, total or entry list throws NullPointerException instead of
 * yielding a partial state. Entries go only into legacyEntries, which leaves entries and
 * consignments empty. Each address is converted by a private helper, and a private check on
 * product codes sets the productPhysicalExist flag.
 */
package fr.mivaro.lapostemobile.features.order.domain.mapper

import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.user.Address

import fr.mivaro.lapostemobile.features.order.domain.models.OrderViewState
import fr.mivaro.lapostemobile.utils.address.AddressViewState

class LegacyOrderMapper {
    companion object {
        /**
         * Example: entry codes "A12" and "345" give productPhysicalExist true because "345" has no
         * letter, while an empty entry list gives false and totalArticles 0.
         */
        fun mapLegacyOrderToOrderViewState(order: Order) =
            with(order) {
                OrderViewState(
                    dateOrder = created!!,
                    numberOrder = code!!,
                    statusOrder = OrderMapper.mapOrderStatus(status!!),
                    totalPriceWithTax = totalPriceWithTax!!.formattedValue,
                    subTotal = subTotal!!.formattedValue,
                    totalTax = totalTax!!.formattedValue,
                    deliveryCost = deliveryCost?.formattedValue,
                    totalPrice = totalPrice!!.formattedValue,
                    totalArticles = entries!!.size,
                    productPhysicalExist = checkLegacyProductExist(entries!!),
                    deliveryAddress = mapAddressToAddressViewState(deliveryAddress),
                    billingAddress = mapAddressToAddressViewState(paymentAddress),
                    consignments = ArrayList(),
                    legacyEntries = entries!!.toCollection(ArrayList()),
                    entries = ArrayList(),
                    invoiceID = invoiceID,
                    isEboutiquePhoenix = false
                )
            }
        /**
         * Returns null for a null address; otherwise it copies the name and location fields, fills
         * the unused text fields with blanks, and requires a non-null country.
         */
        private fun mapAddressToAddressViewState(address: Address?): AddressViewState? {
            // The inner return exits the whole function, so the result is the constructed
            // AddressViewState.
            return address?.run {
                return AddressViewState(
                    civility = title,
                    firstName = firstName,
                    lastName = lastName,
                    lieuDit = "",
                    apartment = "",
                    building = null,
                    formatted = "",
                    streetNumber = line1,
                    locality = town,
                    postalCode = postalCode,
                    country = country!!.name,
                    countryIsoCode = country!!.isocode,
                    soColissimoDeliveryMode = "",
                )
            }
        }

        // A product code without any letter marks a legacy product.
        private fun checkLegacyProductExist(products: List<OrderEntry>): Boolean =
            products.any { !it.product!!.code.matches(".*[a-zA-Z].*".toRegex()) }
    }
}
