package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * Dto for delivery mode response (Colissimo)
 */
data class IndemnisationBoite(
    @SerializedName("max") var max: Double?,
    @SerializedName("min") var min: Double?
)
