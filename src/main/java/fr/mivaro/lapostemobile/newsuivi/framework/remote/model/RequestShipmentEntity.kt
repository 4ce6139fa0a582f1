package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

/**
 * Only title is mutable; idShip is the one non-null field.
 */
data class RequestShipmentEntity (
    val idShip: String,
    var title: String?,
    val product: String?,
    val type: String?,
    val contextData: ContextDataEntity?,
)
