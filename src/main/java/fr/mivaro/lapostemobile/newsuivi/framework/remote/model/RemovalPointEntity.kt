/*
 * Gson model for a removal point: the JSON keys idPoint, isDiffPoint and isPickUp map to id,
 * diffPoint and pickUp.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

data class RemovalPointEntity(
    @SerializedName("idPoint") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("isDiffPoint") val diffPoint: Boolean?,
    @SerializedName("isPickUp") val pickUp: Boolean?
)
