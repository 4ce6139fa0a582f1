/*
 * Holds a shipment list with a stored count and a return code; shipment and size simply return the
 * constructor fields.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

data class Shipments(
    val shipmentList: List<Shipment>,
    val shipmentsListSize: Int,
    val returnCode: Int
) {
    val shipment: List<Shipment> get() = shipmentList
    val size: Int get() = shipmentsListSize
}
