/*
 * A concrete scanner sheet that keeps the base layout and decoding. After the base dismissal
 * handling, it reports each dismissal to the callback through onScanViewDismiss, and it leaves
 * screen tracking empty.
 */
package fr.mivaro.lapostemobile.ui.scanbarcode

import android.content.DialogInterface
import fr.mivaro.lapostemobile.ui.AppFeature
import fr.mivaro.lapostemobile.ui.ICustomScanBarView

class BarCodeScannerImplView(
    callback: ICustomScanBarView,
    appFeature: AppFeature = AppFeature.Default
) : CustomScanBarView(callback, appFeature) {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callbackScanBarView.onScanViewDismiss()
    }

    override fun trackScreenScanShipment() {}
}
