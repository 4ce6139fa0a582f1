/*
 * A price entry with currency, numeric value, price type, display text and quantity bounds, filled
 * by Gson and Java-serializable; it has the same fields as TotalNetPriceColis.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TotalNetPriceAssurance(

    @field:SerializedName("currencyIso")
    var currencyIso: String?,

    @field:SerializedName("value")
    var value: Double?,

    @field:SerializedName("priceType")
    var priceType: String?,

    @field:SerializedName("formattedValue")
    var formattedValue: String?,

    @field:SerializedName("minQuantity")
    var minQuantity: Int?,

    @field:SerializedName("maxQuantity")
    var maxQuantity: Int?
): Serializable {

    /**
     * Replaces the toString that the data class would generate, printing all six fields in
     * declaration order, with null ones shown as null.
     */
    override fun toString(): String {
        return "TotalNetPriceColis(currencyIso=$currencyIso, " +
                "value=$value, " +
                "priceType=$priceType, " +
                "formattedValue=$formattedValue, " +
                "minQuantity=$minQuantity, " +
                "maxQuantity=$maxQuantity)"
    }
}
