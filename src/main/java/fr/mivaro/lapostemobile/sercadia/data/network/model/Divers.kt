/*
 * Holds three optional strings read from JSON by Gson; every property is private, so outside code
 * sees them only through toString, equals and hashCode.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Divers(
        @SerializedName("cea")
        private val cea: String? = null,
        @SerializedName("quartierLettre")
        private val quartierLettre: String? = null,
        @SerializedName("ancienQuartierLettre")
        private val ancienQuartierLettre: String? = null



) : Serializable
