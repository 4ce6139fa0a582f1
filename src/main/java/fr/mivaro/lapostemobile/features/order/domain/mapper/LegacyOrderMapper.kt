package fr.mivaro.lapostemobile.features.order.domain.mapper

import fr.mivaro.lapostemobile.api.data.order.Order
import com.calvitro.mobile.lib.commerce.data.order.OrderEntry
import com.calvitro.mobile.lib.commerce.data.user.Address

import fr.mivaro.lapostemobile.features.order.domain.models.OrderViewState
import fr.mivaro.lapostemobile.utils.address.AddressViewState

class LegacyOrderMapper {
    companion object {
        /**
         * Throws NullPointerException when the order has no creation date. Consignments and
         * products stay empty and isColisOrder is always false here.
         */
        fun mapLegacyOrderToOrderViewState(order: Order) =
            with(order) {
                OrderViewState(
                    created = created!!,
                    code = code,
                    status = OrderMapper.mapOrderStatus(status),
                    totalPriceWithTaxValue = totalPriceWithTax.formattedValue,
                    subTotalValue = subTotal.formattedValue,
                    totalTaxValue = totalTax.formattedValue,
                    deliveryCostValue = deliveryCost?.formattedValue,
                    totalPriceValue = totalPrice.formattedValue,
                    entriesSize = entries.size,
                    legacyProductExist = checkLegacyProductExist(entries),
                    deliveryAddress = mapAddressToAddressViewState(deliveryAddress),
                    paymentAddress = mapAddressToAddressViewState(paymentAddress),
                    consignments = ArrayList(),
                    entries = entries.toCollection(ArrayList()),
                    products = ArrayList(),
                    billID = invoiceID,
                    isColisOrder = false
                )
            }
        /**
         * Returns null for a null address, but throws when the address has no country. Fields with
         * no source value get empty strings.
         */
        private fun mapAddressToAddressViewState(address: Address?): AddressViewState? {
            return address?.run {
                return AddressViewState(
                    title = title,
                    firstName = firstName,
                    lastName = lastName,
                    formattedAddress = "",
                    lastNameFirstName = "",
                    middleName = null,
                    middleName2 = "",
                    line1 = line1,
                    town = town,
                    postalCode = postalCode,
                    country = country!!.name,
                    countryIsoCode = country!!.isocode,
                    phone = "",
                )
            }
        }

        // A product code without any letter marks a legacy product.
        private fun checkLegacyProductExist(products: List<OrderEntry>): Boolean =
            products.any { !it.product.code.matches(".*[a-zA-Z].*".toRegex()) }
    }
}
