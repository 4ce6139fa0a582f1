/*
 * Holds a token reply read by Gson; the fields have no defaults and are nullable, so a missing key
 * gives null.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName

data class SercaAuthorizeResponse(
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("expiresIn")
    val expiresIn: Int?,
    @SerializedName("scope")
    val scope: String?,
    @SerializedName("tokenType")
    val tokenType: String?
)
