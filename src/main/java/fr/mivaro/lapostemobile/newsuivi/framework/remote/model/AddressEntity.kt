package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Postal address of a sender or recipient, as the tracking service sends it.
 */
data class AddressEntity(
    @SerializedName("name") val name: String?,
    @SerializedName("adr2") val adr2: String?,
    @SerializedName("adr3") val adr3: String? = null,
    @SerializedName("adr4") val adr4: String? = null,
    @SerializedName("adr5") val adr5: String? = null,
    @SerializedName("zipCode") val zipCode: String?,
    @SerializedName("city") val city: String,
    @SerializedName("country") val country: String?
)
