/*
 * Maps a JSON partner object of name, network and reference strings, any of which may be null.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

data class PartnerDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("network")
    val network: String?,
    @SerializedName("reference")
    val reference: String?
)
