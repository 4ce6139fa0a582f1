package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

/**
 * The shipment list of a certified account, looked up by its coclico id.
 */
data class CoclicoEntity(
    val lang: String?,
    val scope: String?,
    val returnCode: Int,
    val shipment: List<ShipmentEntity>?,
    val coclico: String?
)
