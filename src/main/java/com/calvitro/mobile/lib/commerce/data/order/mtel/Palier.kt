/*
 * Holds one tier decoded from JSON by Gson, with keys mapped through SerializedName; every
 * property is a nullable var, so absent keys stay null.
 */
package com.calvitro.mobile.lib.commerce.data.order.mtel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Palier(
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
) : Serializable
