/*
 * Holds three optional JSON strings mapped by Gson; feu and codes are var and may be overwritten
 * after parsing, while messages stays fixed.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ligne(
        @SerializedName("feu")
        var feu: String? = null,

        @SerializedName("codes")
        var codes: String? = null,

        @SerializedName("messages")
        val messages: String? = null

) : Serializable
