/*
 * Closed set of shipment filter criteria, so a when over them can be exhaustive; only the date
 * range has mutable fields.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDdMmYyyy
import java.util.Date

sealed class ShipmentFilterType {

	data class Status(
		val value: String,
		val type: StatusType
	) : ShipmentFilterType()

	data class Object(
		val value: String,
		val type: ObjectType
	) : ShipmentFilterType()

	data class Label(
		val value: String
	) : ShipmentFilterType()

	data class SenderOrReceiver(
		val type: SenderReceiverType
	) : ShipmentFilterType()

	data class DateType(
		var startDate: Date,
		var endDate: Date
	) : ShipmentFilterType() {
		/**
		 * Replaces the generated data-class text with a phrase built from both dates through
		 * formatDateDdMmYyyy.
		 */
		override fun toString(): String {
			return "Du ${startDate.formatDateDdMmYyyy()} au ${endDate.formatDateDdMmYyyy()}"
		}
	}
}
