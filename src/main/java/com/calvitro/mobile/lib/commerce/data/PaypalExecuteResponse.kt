/*
 * Holds the result of executing a PayPal payment and processing the order.
 */
package com.calvitro.mobile.lib.commerce.data

data class PaypalExecuteResponse(val paymentApproved: Boolean, val paymentStatus: String?, val processOrderError: Boolean)
