/*
 * An immutable value holder: an approval flag, optional status text and an order-processing error
 * flag.
 */
package fr.mivaro.lapostemobile.api.data.order

data class PaypalExecuteResponse(
    val paymentApproved: Boolean,
    val paymentStatus: String?,
    val processOrderError: Boolean
)
