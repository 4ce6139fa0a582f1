/*
 * Gson model pairing a currency ISO string with a whole-number Int value, both nullable.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

data class AdditionalCost(
    @SerializedName("currencyIso")
    var currencyIso: String?,
    @SerializedName("value")
    var value: Int?
)
