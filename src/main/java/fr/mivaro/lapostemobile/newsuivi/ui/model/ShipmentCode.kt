package fr.mivaro.lapostemobile.newsuivi.ui.model

/**
 * id and code may be null; status and isAnimation always hold a value.
 */
data class ShipmentCode(
    val id: Int?,
    val code: String?,
    val status: Boolean,
    val isAnimation: Boolean
)
