/*
 * Receives a shipment QR code load's progress: loading, the code, or a failure message.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode

interface ShipmentQRCodeCallback {

    fun onQRCodeLoadSuccess(code: ShipmentQRCode)

    fun onQRCodeLoadFailed(e : String)

    fun onQRCodeLoading()
}
