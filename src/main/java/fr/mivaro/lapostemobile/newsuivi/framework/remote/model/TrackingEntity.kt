/*
 * Wraps a tracking reply for one shipment, which may be null.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class TrackingEntity(
    val lang : String ,
    val scope: String?,
    val returnCode: Int,
    val shipment: ShipmentEntity?
)
