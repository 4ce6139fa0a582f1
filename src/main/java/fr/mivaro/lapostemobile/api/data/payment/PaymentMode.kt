/*
 * Describes one payment mode as five nullable strings with no @SerializedName.
 */
package fr.mivaro.lapostemobile.api.data.payment

import java.io.Serializable

data class PaymentMode (

		var code: String?,
		var authorizationToken: String?,
		var description: String?,
		var methodUrl: String?,
		var name: String?): Serializable
