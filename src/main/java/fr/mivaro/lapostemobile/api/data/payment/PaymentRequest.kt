/*
 * Pairs a nullable post URL with a nullable map of string parameters.
 */
package fr.mivaro.lapostemobile.api.data.payment

import java.io.Serializable

class PaymentRequest : Serializable {
	var parameters: Map<String, String>? = null
	var postUrl: String? = null
}
