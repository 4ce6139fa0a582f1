/*
 * Gson model for a partner record: each field is nullable and is read from the JSON key named in
 * its SerializedName annotation.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

data class PartnerEntity(
    @SerializedName("name") val name: String?,
    @SerializedName("network") val network: String?,
    @SerializedName("reference") val reference: String?,
    @SerializedName("numberInstance") val numberInstance: String?,
    @SerializedName("numberAVPI") val numberAVPI: String?
)
