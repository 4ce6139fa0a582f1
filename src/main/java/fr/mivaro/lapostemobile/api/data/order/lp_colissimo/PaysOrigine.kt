/*
 * Wraps one nullable country code that Gson maps from the "isocode" key.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaysOrigine(

    @field:SerializedName("isocode")
    var isocode: String?
) : Serializable
