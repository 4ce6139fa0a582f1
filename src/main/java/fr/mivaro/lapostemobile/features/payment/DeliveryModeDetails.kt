/*
 * Serializable pairing of one delivery mode with a mutable flag recording whether it is currently
 * selected.
 */
package fr.mivaro.lapostemobile.features.payment

import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList
import java.io.Serializable

class DeliveryModeDetails constructor(

    var isSelected: Boolean,
    var deliveryMode: DeliveryModesList.DeliveryModeGroup.DeliveryMode

) : Serializable
