/*
 * Wraps a tracking reply listing shipments; the list may be null.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class TrackingShipmentListEntity (
    val lang : String? ,
    val scope: String?,
    val returnCode: Int,
    val shipment: List<ShipmentEntity>?,
    val ccuId: String?
)
