/*
 * Two singleton cases give the type of a ShipmentFilterType.Status filter.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

sealed class StatusType {
	object Delivered : StatusType()
	object NonDelivered : StatusType()
}
