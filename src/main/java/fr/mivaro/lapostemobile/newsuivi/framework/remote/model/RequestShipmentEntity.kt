/*
 * Shipment request body: trackingNumber and name are written as idShip and title, and the other
 * fields keep their own names.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

data class RequestShipmentEntity (
    @SerializedName("idShip") val trackingNumber: String,
    @SerializedName("title") var name: String?,
    val product: String?,
    val type: String?,
    val contextData: ContextDataEntity?,
) {
    /**
     * These are getters without backing fields, so Gson does not serialize them.
     */
    val idShip: String get() = trackingNumber
    val title: String? get() = name
}
