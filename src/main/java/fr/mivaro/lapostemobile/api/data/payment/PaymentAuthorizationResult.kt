/*
 * Carries five strings from a payment authorization, none of which may be null.
 */
package fr.mivaro.lapostemobile.api.data.payment

import java.io.Serializable

data class PaymentAuthorizationResult (

		var formStyle: String,
		var paymentForm: String,
		var paymentToken: String,
		var publicKey: String,
		var transactionId: String): Serializable
