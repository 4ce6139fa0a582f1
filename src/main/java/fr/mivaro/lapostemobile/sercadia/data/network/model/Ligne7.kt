/*
 * Maps a JSON object with the keys verifie, value and codeIso; only verifie can be reassigned
 * after parsing.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ligne7(
    @SerializedName("verifie")
    var verifie: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("codeIso")
    val codeIso: String? = null
) : Serializable
