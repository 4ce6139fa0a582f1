package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

/** A price as the commerce API sends it (value, currency and the text to show). */
class Price : Serializable {
    var currencyIso: String? = null
    var formattedValue: String? = null
    var maxQuantity: Long? = null
    var minQuantity: Long? = null
    var priceType: String? = null
    var value: Double? = null
}
