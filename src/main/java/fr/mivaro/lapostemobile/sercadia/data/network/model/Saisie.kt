/*
 * Holds the address as it was entered, one JSON key per field. Each annotation maps a key to a
 * Kotlin name, so ligne2 to ligne7 appear under names such as apartment or country.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Saisie(
    @SerializedName("civilite")
    var civility: String? = null,
    @SerializedName("nom")
    val name: String? = null,
    @SerializedName("prenom")
    val firstname: String? = null,
    @SerializedName("ligne2")
    val apartment: String? = null,
    @SerializedName("ligne3")
    val building: String? = null,
    @SerializedName("ligne4")
    val streetNumber: String? = null,
    @SerializedName("ligne5")
    val complementAddress: String? = null,
    @SerializedName("ligne6")
    val postCodeAndAchieving: String? = null,
    @SerializedName("ligne7")
    val country: String? = null
) : Serializable
