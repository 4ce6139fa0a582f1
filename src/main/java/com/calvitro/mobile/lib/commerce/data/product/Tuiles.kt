/*
 * Gson-parsed product record; each property maps to the same-named JSON key, price stays a String,
 * and the class is Serializable.
 */
package com.calvitro.mobile.lib.commerce.data.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tuiles(
        @SerializedName("id") val id : String,
        @SerializedName("mtelOptions") val mtelOptions: MtelOptions,
        @SerializedName("price") val price : String,
        @SerializedName("visibleInHP") val visibleInHP : Boolean
): Serializable
