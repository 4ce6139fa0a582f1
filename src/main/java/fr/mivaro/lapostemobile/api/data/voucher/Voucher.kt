/*
 * Every field is nullable; the voucher's value comes as a Double and in two string forms, and the
 * amount applied as a Price.
 */
package fr.mivaro.lapostemobile.api.data.voucher

import fr.mivaro.lapostemobile.api.data.product.Price
import java.io.Serializable

/** A voucher applied to a cart. */
class Voucher : Serializable {
    var appliedValue: Price? = null
    var code: String? = null
    var currency: Any? = null
    var description: String? = null
    var freeShipping: Boolean? = null
    var name: String? = null
    var value: Double? = null
    var valueFormatted: String? = null
    var valueString: String? = null
    var voucherCode: String? = null
}
