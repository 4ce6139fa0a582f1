/*
 * Closed set of actions that the shipment list screen sends to its handler: paged loads, deletion,
 * update, filter changes, screen entry and navigation requests.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import android.content.Context
import android.os.Bundle
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter

sealed class ShipmentListEvent {

	/**
	 * Paging window: offset is where the load starts and limit caps how many shipments it asks
	 * for.
	 */
	data class LoadShipments(
		val offset: Int,
		val limit: Int
	) : ShipmentListEvent()

	data class DeleteShipment(
		val idShipment: String,
		val currentShipmentToDeletePosition: Int
	) : ShipmentListEvent()

	data class UpdateShipment(val shipment: Shipment) : ShipmentListEvent()

	data class ApplyFilter(val filter: GetShipmentsByCustomerFilter?) : ShipmentListEvent()

	data class EnterScreen(val filter: GetShipmentsByCustomerFilter?, val checkUserInfo: Boolean) :
		ShipmentListEvent()

	/**
	 * Navigation events carry the caller's Context and a Bundle of arguments for the next screen.
	 */
	data class GoToFilter(val ctx: Context, val bundle: Bundle) : ShipmentListEvent()

	data class GoToShipmentDetails(val ctx: Context, val bundle: Bundle) : ShipmentListEvent()
}
