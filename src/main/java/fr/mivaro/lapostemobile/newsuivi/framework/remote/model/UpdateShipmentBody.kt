/*
 * Builds the shipment update body; Gson writes trackingNumber under idShip and name under title.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

data class UpdateShipmentBody (
    @SerializedName("idShip") val trackingNumber : String,
    @SerializedName("title") var name :String?,
    val product :String?,
    val type :String?,
    val contextData : ContextDataEntity?,

) {
    /**
     * Alias without a backing field; reads trackingNumber.
     */
    val idShip: String get() = trackingNumber
    val title: String? get() = name
}
