package fr.mivaro.lapostemobile.paplr.ui.activities;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The PAPLR barcode scanner screen that LRNavigator hands to ZXing's IntentIntegrator: the
 * library's capture screen (camera preview and decoding), returning the scanned code to the
 * calling activity's onActivityResult.
 */
public class LrmScannerActivity extends CaptureActivity {
}
