package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * Dto for insurance response (Colissimo)
 */
data class Insurance(
    @SerializedName("max") var max : Int?,
    @SerializedName("min") var min: Int?,
    @SerializedName("name") var name: String?,
    @SerializedName("price") var price: Double?,
    @SerializedName("regime") var regime: String?
)
