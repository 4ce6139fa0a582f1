package fr.mivaro.lapostemobile.newsuivi.domain.model

/**
 * size is stored rather than computed from shipment, so the two can disagree.
 */
data class Shipments(
    val shipment: List<Shipment>,
    val size: Int,
    val returnCode: Int
)
