/*
 * Gson fills the list from the payload's deliveryModes array; it is null when that key is absent.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class DeliveryModeList : Serializable {

    var deliveryModes: List<DeliveryMode>? = null
}
