/*
 * Runs barcode scanning through a CaptureManager bound to the layout's DecoratedBarcodeView.
 * onCreate keeps the saved state, inflates the layout and records the screen view, then builds the
 * manager and starts decoding. Every later lifecycle callback, and state saving, is relayed to the
 * manager after the framework call, and key presses go to the scanner view first.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import android.os.Bundle
import android.view.KeyEvent

import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.SuiviTagRepository
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseSuiviActivity

/**
 * Class to customize the Scanner interface. It uses CaptureManager from ZXING library to create scanning
 */
abstract class BarCodeScannerActivity : BaseSuiviActivity() {
    private var barcodeScannerView: DecoratedBarcodeView? = null
    private lateinit var capture: CaptureManager
    /**
     * Held only so that initUi, which runs after setContentView, can hand the restored state to
     * initializeFromIntent.
     */
    private var savedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_scanner)
        SuiviTagRepository.trackScreenSuiviScanner()
        initUi()
    }

    private fun initUi() {
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner)

        // The !! requires the layout to contain zxing_barcode_scanner. capture is lateinit, so the
        // lifecycle relays below depend on this having run in onCreate.
        capture = CaptureManager(this, barcodeScannerView!!)
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Manage key of the phone
        return barcodeScannerView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

}
