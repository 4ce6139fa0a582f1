/*
 * Gson model of a price: value is read as an Int and so holds whole numbers only, while
 * formattedValue carries ready-made display text.
 */
package fr.mivaro.lapostemobile.api.data.order.Colissimo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeliveryCost {
    @Expose
    @SerializedName("currencyIso")
    var currencyIso: String? = null

    @Expose
    @SerializedName("formattedValue")
    var formattedValue: String? = null

    @Expose
    @SerializedName("priceType")
    var priceType: String? = null

    @Expose
    @SerializedName("value")
    var value: Int? = null
}
