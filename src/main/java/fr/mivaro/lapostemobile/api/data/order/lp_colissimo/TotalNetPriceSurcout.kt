/*
 * Holds one price entry read from JSON by Gson: each @SerializedName key fills a nullable
 * property, so any key missing from the payload leaves that property null.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property type here (String, Double, Int) is itself serializable, so Java serialization of
 * an instance needs nothing more.
 */
data class TotalNetPriceSurcout(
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
) : Serializable{

    /**
     * Prints all six properties in declaration order, with null values shown as the text null.
     */
    override fun toString(): String {
        return "TotalNetPriceColis(currencyIso=$currencyIso, value=$value, priceType=$priceType, formattedValue=$formattedValue, minQuantity=$minQuantity, maxQuantity=$maxQuantity)"
    }
}
