/*
 * Describes one priced range entry read by Gson from JSON: text fields code, label and name, an
 * Int min and max, a Boolean modulo flag and a Float price.
 */
package fr.mivaro.lapostemobile.api.data.order.mtel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The numbers and flag are nullable, so callers must handle null before comparing with min or max
 * or using price.
 */
data class Palier (

        @SerializedName("code")
        var code: String?,
        @SerializedName("label")
        var label: String?,
        @SerializedName("max")
        var max: Int?,
        @SerializedName("min")
        var min: Int?,
        @SerializedName("modulo")
        var modulo: Boolean?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("price")
        var price: Float?
        ): Serializable
