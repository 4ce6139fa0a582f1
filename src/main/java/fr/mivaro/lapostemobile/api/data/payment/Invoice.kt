/*
 * Holds one nullable invoice URL, starting as null.
 */
package fr.mivaro.lapostemobile.api.data.payment

import java.io.Serializable

class Invoice : Serializable {
	var invoiceURL: String? = null

	/**
	 * A null URL prints as Invoice{invoiceURL='null'}.
	 */
	override fun toString(): String {
		return "Invoice{" +
				"invoiceURL='" + invoiceURL + '\''.toString() +
				'}'
	}
}
