package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

/** The shop's own order status (code and text to show). */
class StatusPhila : Serializable {
    var code: String? = null
    var label: String? = null
}
