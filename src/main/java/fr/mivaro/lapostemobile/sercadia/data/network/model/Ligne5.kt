/*
 * Holds a verifie and a value string from JSON; both are var and null by default, so either may be
 * replaced after parsing.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ligne5 (
        @SerializedName("verifie")
        var verifie : String ?= null,
        @SerializedName("value")
        var value: String ?= null
): Serializable
