package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

/**
 * idShip is required; only title is var, so it alone can change after construction.
 */
data class UpdateShipmentBody (
    val idShip : String,
    var title :String?,
    val product :String?,
    val type :String?,
    val contextData : ContextDataEntity?,

)
