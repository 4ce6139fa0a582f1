package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.Price
import java.io.Serializable

/** A delivery mode of a cart or an order. */
open class DeliveryMode : Serializable {
    var code: String? = null
    var deliveryCost: Price? = null
    var description: String? = null
    var name: String? = null
}
