/*
 * Holds the inputs of a parcel price query; the last four fields default to null.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

import com.google.gson.annotations.SerializedName

data class BodyColiPrice (
    val departureCountry : String,
    val arrivalCountry: String,
    val weight: Int,
    @SerializedName("format") val productCode: String,
    val deliveryMode: String? = null,
    val insurance: String? = null,
    val insuredValue: Int? = null,
    val eco: Boolean? = null
)
