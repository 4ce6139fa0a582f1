/*
 * Plain value pair holding a payment id and an invoice id.
 */
package fr.mivaro.lapostemobile.features.payment.data

data class PaypalResultModel(
        val paymentId: String,
        val invoiceId: String
)
