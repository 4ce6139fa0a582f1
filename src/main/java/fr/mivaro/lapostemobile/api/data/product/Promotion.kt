/*
 * A promotion's code, text, type and enabled flag, each nullable and serializable.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class Promotion : Serializable {
    var code: String? = null
    var description: String? = null
    var enabled: Boolean? = null
    var promotionType: String? = null
    var title: String? = null
}
