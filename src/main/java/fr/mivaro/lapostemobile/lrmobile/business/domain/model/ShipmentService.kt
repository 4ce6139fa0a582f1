/*
 * Serializable name and status pair for a shipment service; either value may be null.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ShipmentService(
    val name: String?,
    val status: String?
) : Serializable
