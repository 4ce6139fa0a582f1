package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

/** A price as the commerce API sends it (value, currency and the text to show). */
class Price : Serializable {
    var currencyIso: String? = null
    var formattedValue: String = ""
    var maxQuantity: Int = 0
    var minQuantity: Int = 0
    var priceType: String? = null
    var value: Double? = null
}
