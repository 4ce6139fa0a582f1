/*
 * Holds customs-formality data that Gson fills from the JSON keys named in each @SerializedName;
 * every field is nullable, so callers must handle missing values.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FormalitesDouaniere(

    @field:SerializedName("natureEnvoi")
    var natureEnvoi: NatureEnvoi?,

        @field:SerializedName("code")
    var code: String?,

        @field:SerializedName("contenusColis")
    var contenusColis: List<ContenusColi>?,

        @field:SerializedName("returnReason")
    var returnReason: String?
) : Serializable
