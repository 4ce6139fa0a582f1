package fr.mivaro.lapostemobile.ui

/**
 * The host implements this to receive scanned text and dismissal.
 */
interface ICustomScanBarView {

    // Get results from scanner
    fun onBarcodeResult(text: String)

    // Dismiss scanner view
    fun onScanViewDismiss()

}
