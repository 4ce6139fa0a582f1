/*
 * Carries one JSON line as an optional whole value next to optional parts read by Gson under
 * matching keys.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also gives the class a no-argument constructor and
 * missing keys leave their fields null.
 */
data class Ligne4(



        @SerializedName("verifie")
        var verifie: String? = null,

        @SerializedName("value")
        val value: String? = null,

        @SerializedName("numero")
        val numero: String? = null,

        @SerializedName("extCourte")
        val extCourte: String? = null,

        @SerializedName("libelleVoie")
        val libelleVoie: String? = null,

        @SerializedName("cea")
        val cea: String? = null,

        @SerializedName("ceaVoie")
        val ceaVoie: String? = null,

        @SerializedName("ceaNumero")
        val ceaNumero: String? = null,

        @SerializedName("voieSynonyme")
        val voieSynonyme: String? = null,

        @SerializedName("extLongue")
        val extLongue: String? = null


): Serializable
