package fr.mivaro.lapostemobile.newsuivi.ui.mapper

import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.newsuivi.ui.model.ShipmentCode
import fr.mivaro.lapostemobile.newsuivi.ui.model.ShipmentCodeType

const val SHIPMENT_AUTO_REGISTERING_ERROR_MSG = "L'enregistrement dans dans votre Espace Client a échoué. Vous pouvez réessayer en utilisant le bouton d'enregistrement manuel"



// Returns the shipment code of the last timeline entry matching one of the searched codes
private fun ArrayList<String>.isCodeValueMatched(timeLineList: List<TimeLine>): ShipmentCode? {
    // Each later match overwrites this, so a code later in the receiver list beats an earlier one.
    // It stays null when nothing matches or either list is empty.
    var mShipmentCode: ShipmentCode? = null
    forEach { searchCodeValue->
        timeLineList.forEach { timeLine ->

            if (searchCodeValue == timeLine.code) {
                when (timeLine.code) {
                    // DESDHD counts only when its status is false. Every other code counts only
                    // when its status is true, so a matching code with the opposite status is
                    // skipped.
                    ShipmentCodeType.DESDHD.name -> {
                        if (!timeLine.status) {
                            mShipmentCode = ShipmentCode(
                                id = timeLine.id,
                                code = timeLine.code,
                                status = false,
                                isAnimation = false
                            )
                        }
                    }
                    else -> {
                        if (timeLine.status) {
                            // Only DISAADR gets the animation flag.
                            mShipmentCode = if (timeLine.code == ShipmentCodeType.DISAADR.name) {
                                ShipmentCode(
                                    id = timeLine.id,
                                    code = timeLine.code,
                                    status = true,
                                    isAnimation = true
                                )
                            } else {
                                ShipmentCode(
                                    id = timeLine.id,
                                    code = timeLine.code,
                                    status = true,
                                    isAnimation = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    return mShipmentCode
}
