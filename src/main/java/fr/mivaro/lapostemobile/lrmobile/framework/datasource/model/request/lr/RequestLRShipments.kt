/*
 * Gson request body for one shipment, written as an "idShip" string and a "services" array.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr

import com.google.gson.annotations.SerializedName

data class RequestLRShipments(
    @SerializedName("idShip") var idShip: String?,
    @SerializedName("services") var services: ArrayList<RequestLRServices>
)
