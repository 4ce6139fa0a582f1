package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request

import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ContextDataDto

/**
 * Only idShip is required; title, product, type and contextData may be null.
 */
data class RequestShipmentDto(
        val idShip: String,
        val title: String?,
        val product: String?,
        val type: String?,
        val contextData: ContextDataDto?
)
