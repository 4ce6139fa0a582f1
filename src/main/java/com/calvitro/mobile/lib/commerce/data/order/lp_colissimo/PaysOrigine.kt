/*
 * Origin country of a ContenusColi item, holding only its nullable ISO code.
 */
package com.calvitro.mobile.lib.commerce.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaysOrigine(
    @SerializedName("isocode") var isocode: String?
) : Serializable
