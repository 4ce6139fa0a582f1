package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * représente les information d'un pays dans l'adresse
 */
data class CountryAddress (

    /**
     * le code de ce pays
     */
    @SerializedName("isocode")
    var isocode: String = "",

    /**
     * nom de ce pays
     */
    @SerializedName("name")
    var name: String = ""
) : Serializable
