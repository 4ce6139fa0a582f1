/*
 * Holds one shipment timeline step, which Gson maps from the annotated keys; labels, date and
 * country are nullable, while id, status and type are non-null primitives.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

data class TimelineEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("shortLabel") val shortLabel: String?,
    @SerializedName("longLabel") val longLabel: String?,
    @SerializedName("status") val status: Boolean,
    @SerializedName("type") val type: Int,
    @SerializedName("date") val date: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("code") val code : String = ""
)
