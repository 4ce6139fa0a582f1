/*
 * One timeline step of a shipment, read by Gson with each JSON key named explicitly to match its
 * property.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

/**
 * Labels, date and country may be null, while id, status, type and code are non-null.
 */
data class TimelineDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("shortLabel")
    val shortLabel: String?,

    @SerializedName("longLabel")
    val longLabel: String?,

    @SerializedName("status")
    val status: Boolean,

    @SerializedName("type")
    val type: Int,

    @SerializedName("date")
    val date: String?,

    @SerializedName("country")
    val country: String?,

    @SerializedName("code")
    val code: String,
)
