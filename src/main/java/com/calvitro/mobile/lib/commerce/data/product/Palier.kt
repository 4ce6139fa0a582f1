/*
 * Holds the tier that MtelOptions nests; unlike the order-side Palier, its properties are non-null
 * vals, and price is an Int rather than a Float.
 */
package com.calvitro.mobile.lib.commerce.data.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Palier(
    @SerializedName("code")
    val code: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("max")
    val max: Int,
    @SerializedName("min")
    val min: Int,
    @SerializedName("modulo")
    val modulo: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Int
) : Serializable
