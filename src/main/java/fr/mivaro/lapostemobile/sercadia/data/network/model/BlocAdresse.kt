/*
 * Holds the JSON "adresse" array, which stays an empty list when the key is absent.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BlocAdresse(
    @SerializedName("adresse")
    val adresses: List<Adresse> = arrayListOf()
) : Serializable
