/*
 * A serializable wrapper for a nullable list of payment details.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class PaymentDetailsList : Serializable {
    var payments: List<PaymentDetails>? = null
}
