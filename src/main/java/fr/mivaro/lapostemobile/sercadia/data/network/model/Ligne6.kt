/*
 * Maps one JSON address object to Kotlin through Gson using the annotated keys; every field is
 * nullable and defaults to null.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ligne6(
    @SerializedName("verifie")
    var verifie: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("codePostal")
    val codePostal: String? = null,
    @SerializedName("libelleAcheminement")
    val libelleAcheminement: String? = null,
    @SerializedName("cea")
    val cea: String? = null,
    @SerializedName("codeInsee")
    val codeInsee: String? = null
) : Serializable
