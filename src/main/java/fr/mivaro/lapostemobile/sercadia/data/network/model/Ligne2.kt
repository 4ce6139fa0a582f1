/*
 * Pairs a required value string with an optional verifie string that stays mutable after Gson
 * parses it.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ligne2(
        @SerializedName("verifie")
        var verifie: String? = null,

        @SerializedName("value")
        val value: String


): Serializable
