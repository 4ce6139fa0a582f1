/*
 * Maps a JSON removal-point object in which every field is nullable, including both Boolean flags.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

data class RemovalPointDto(
    @SerializedName("idPoint")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("isDiffPoint")
    val isDiffPoint: Boolean?,
    @SerializedName("isPickUp")
    val isPickUp: Boolean?
)
