/*
 * Country code and name for Gson; both default to an empty string when absent.
 */
package com.calvitro.mobile.lib.commerce.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CountryAddress(
        @SerializedName("isocode")
        var isocode: String = "",

        @SerializedName("name")
        var name: String = ""
): Serializable
