/*
 * Describes one shipment in a request: only the id is required, and title, product, type and
 * context data may be null.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request

import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ContextDataDto

data class RequestShipmentDto(
        @com.google.gson.annotations.SerializedName("idShip") val id: String,
        val title: String?,
        val product: String?,
        val type: String?,
        val contextData: ContextDataDto?
)
