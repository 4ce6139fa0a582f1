package fr.mivaro.lapostemobile.newsuivi.domain.rules

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.framework.remote.SuiviV2Library

object ShipmentRules {

    private const val POSTAL_CODE_PATTERN = "^\\d{5}$"

    /**
     * @return true only to mean that the shipment can be registered.
     * But this does not mean that the shipment is not already registered!
     */
    fun canBeRegistered(shipment: Shipment): Boolean =
            (!shipment.isFinal || SuiviV2Library.isAppPro())
                    && shipment.shipmentType != ShipmentType.THIRD_PARTY

    /**
     * The anchors make containsMatchIn check the whole string: "75001" passes, while "750011" and
     * " 75001" fail. The pattern is recompiled on each call.
     */
    fun isValidPostalCode(postalCode: String): Boolean = POSTAL_CODE_PATTERN.toRegex().containsMatchIn(postalCode)
}
