/*
 * Serializable pair of a required transaction id and an optional payment form.
 */
package fr.mivaro.lapostemobile.features.payment.data

import java.io.Serializable

data class AuthorizationResult(
    val paymentForm: String?,
    val transactionId: String
) : Serializable
