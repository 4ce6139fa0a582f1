/*
 * Holds the delivery and billing addresses, delivery and payment modes, cart entries and formatted
 * totals as one mutable Serializable object that can be passed in a Bundle or Intent.
 */
package fr.mivaro.lapostemobile.features.payment

import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.utils.address.AddressViewState
import java.io.Serializable

/**
 * Java serialization requires every non-null value here, including list elements and address
 * states, to be Serializable at runtime, or writing throws NotSerializableException; totals exist
 * both as display strings and as optional doubles.
 */
class RecapViewState(
    var isGoingRecap: Boolean,
    var deliveryAddress: AddressViewState? = null,
    var billingAddress: AddressViewState? = null,
    var deliveryModes: List<DeliveryModeDetails>? = null,
    var paymentModes: List<PaymentMode>? = null,
    var priceCart: String = "",
    var isOnlyService: Boolean = false,
    var deliveryModeSelected: String?,
    var isoCodeDeliveryAddressForPhone: String?,
    var entries: ArrayList<CartItemModel>?,
    var deliveryCost: String,
    var voucher: String,
    var id: String,
    var totalPriceWithTaxFormatted: String,
    var totalHT: String,
    var totalArticles: String,
    var totalItems: Int,
    var totalPriceWithTax: Double? = null,
    var totalNetPrice: Double? = null
) : Serializable
