/*
 * Name and status of one shipment service, both optional, under explicit Gson keys.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

data class ShipmentServiceDto(
    @SerializedName("name")
    val name: String?,

    @SerializedName("status")
    val status: String?,
)
