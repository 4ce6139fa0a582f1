/*
 * Plugs the shipment screen-scan tracking call into the base scan bar view and passes the callback
 * to its constructor.
 */
package fr.mivaro.lapostemobile.features.suivi

import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.ICustomScanBarView
import fr.mivaro.lapostemobile.ui.scanbarcode.CustomScanBarView

class BarCodeScannerImplView(callback: ICustomScanBarView) : CustomScanBarView(callback) {

    override fun trackScreenScanShipment() {
        NgTagsRepository.trackScreenScanShipment()
    }
}
