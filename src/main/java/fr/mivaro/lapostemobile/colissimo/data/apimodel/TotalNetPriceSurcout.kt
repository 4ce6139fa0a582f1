/*
 * Gson-mapped, Serializable price record holding a currency code, numeric and formatted amounts, a
 * price type and a quantity range; every field is nullable, so a payload missing a key still maps.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TotalNetPriceSurcout(

        @SerializedName("currencyIso") var currencyIso: String?,
        @SerializedName("value") var value: Double?,
        @SerializedName("priceType") var priceType: String?,
        @SerializedName("formattedValue") var formattedValue: String?,
        @SerializedName("minQuantity") var minQuantity: Int?,
        @SerializedName("maxQuantity") var maxQuantity: Int?
) : Serializable {

        /**
         * Builds the text by hand in place of the data-class default; null fields print as "null".
         */
        override fun toString(): String {
                return "TotalNetPriceColis(currencyIso=${this.currencyIso}, value=${this.value}, priceType=${this.priceType}, formattedValue=${this.formattedValue}, minQuantity=${this.minQuantity}, maxQuantity=${this.maxQuantity})"
        }
}
