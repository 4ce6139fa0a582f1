/*
 * Carries a required value, a mutable verifie string and an optional cea read from JSON; building
 * one in code must supply value.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ligne3(
        @SerializedName("verifie")
        var verifie: String? = null,

        @SerializedName("value")
        val value: String,

        @SerializedName("cea")
        val cea: String? = null


): Serializable
