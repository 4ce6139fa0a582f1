/*
 * Maps a JSON object so the keys verifie, civilite, nom and prenom fill the private properties
 * checked, civility, name and firstName.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ligne1 (
        @SerializedName("verifie")
        private var checked: String? = null,
        @SerializedName("civilite")
        private val civility: String? = null,
        @SerializedName("nom")
        private val name: String? = null,
        @SerializedName("prenom")
        private val firstName: String? = null
): Serializable
