/*
 * Wraps a nullable list of PaymentMode, so callers check both null and empty.
 */
package fr.mivaro.lapostemobile.api.data.payment

import java.io.Serializable

data class PaymentModeList (

		var paymentModes: List<PaymentMode>?): Serializable
