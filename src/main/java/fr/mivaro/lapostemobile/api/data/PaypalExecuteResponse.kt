/*
 * Holds two flags and a status string from a payment execution.
 */
package fr.mivaro.lapostemobile.api.data

data class PaypalExecuteResponse(
    val paymentApproved: Boolean,
    val paymentStatus: String,
    val processOrderError: Boolean
)
