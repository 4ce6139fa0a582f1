/*
 * A Gson-mapped price record whose fields match TotalNetPriceAssurance exactly: currency, value,
 * type, formatted text and min/max quantity. Any of them may be null when absent from the JSON.
 * Serializable allows passing it through Java serialization.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TotalNetPriceColis(
    @SerializedName("currencyIso")
    var currencyIso: String?,
    @SerializedName("value")
    var value: Double?,
    @SerializedName("priceType")
    var priceType: String?,
    @SerializedName("formattedValue")
    var formattedValue: String?,
    @SerializedName("minQuantity")
    var minQuantity: Int?,
    @SerializedName("maxQuantity")
    var maxQuantity: Int?
) : Serializable {
    /**
     * Replaces the generated data-class toString and prints every field by name for logging.
     */
    override fun toString(): String {
        return "TotalNetPriceColis(currencyIso=$currencyIso, value=$value, priceType=$priceType, formattedValue=$formattedValue, minQuantity=$minQuantity, maxQuantity=$maxQuantity)"
    }
}
