/*
 * Eight non-null properties, each mapped by @SerializedName to a JSON key with the same name, so
 * renaming a Kotlin property keeps the key unchanged.
 */
package fr.mivaro.lapostemobile.api.data.product

import com.google.gson.annotations.SerializedName
import fr.mivaro.lapostemobile.api.data.order.mtel.Palier
import java.io.Serializable

/**
 * Java serialization of an instance also serializes the nested mtelVisuel and palier, so those
 * types must support it.
 */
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
