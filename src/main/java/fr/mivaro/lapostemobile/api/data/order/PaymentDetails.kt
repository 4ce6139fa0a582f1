/*
 * Payment data of an order: holder, billing address, card number, type and expiry, and two flags;
 * all nullable, with cardType kept as Any.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.user.Address
import java.io.Serializable

class PaymentDetails : Serializable {
    var accountHolderName: String? = null
    var billingAddress: Address? = null
    var cardNumber: String? = null
    var cardType: Any? = null
    var defaultPayment: Boolean? = null
    var expiryMonth: String? = null
    var expiryYear: String? = null
    var id: String? = null
    var saved: Boolean? = null
}
