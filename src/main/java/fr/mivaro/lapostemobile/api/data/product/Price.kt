package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

/** A price as the commerce API sends it (value, currency and the text to show). */
class Price() : Serializable {
    constructor(currencyIso: String?, formattedValue: String, priceType: String?, value: Double?, maxQuantity: Int, minQuantity: Int) : this() {
        this.currencyIso = currencyIso; this.formattedValue = formattedValue; this.priceType = priceType
        this.value = value; this.maxQuantity = maxQuantity; this.minQuantity = minQuantity
    }
    var currencyIso: String? = null
    var formattedValue: String = ""
    var maxQuantity: Int? = 0
    var minQuantity: Int = 0
    var priceType: String? = null
    var value: Double? = null
}
