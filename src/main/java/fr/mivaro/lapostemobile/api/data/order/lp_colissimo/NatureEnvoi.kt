/*
 * A shipment nature, as a nullable code and name, read by Gson from JSON.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NatureEnvoi(

    @field:SerializedName("code")
    var code: String?,

    @field:SerializedName("nom")
    var nom: String?
) : Serializable
