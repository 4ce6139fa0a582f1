/*
 * Groups options decoded from JSON by Gson, nesting an MtelVisuel and the Palier from this same
 * package; both nested types are Serializable, so a whole MtelOptions can be Java-serialized.
 */
package com.calvitro.mobile.lib.commerce.data.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MtelOptions(
    @SerializedName("formatMtel")
    val formatMtel: String,
    @SerializedName("fromIsoCode")
    val fromIsoCode: String,
    @SerializedName("mtelVisuel")
    val mtelVisuel: MtelVisuel,
    @SerializedName("natureEnvoi")
    val natureEnvoi: String,
    @SerializedName("nombreTimbresParPlanches")
    val nombreTimbresParPlanches: Int,
    @SerializedName("palier")
    val palier: Palier,
    @SerializedName("toIsoCode")
    val toIsoCode: String,
    @SerializedName("typeEnvoi")
    val typeEnvoi: String
) : Serializable
