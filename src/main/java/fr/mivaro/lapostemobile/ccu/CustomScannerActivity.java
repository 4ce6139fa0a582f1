/*
 * Runs a barcode scan screen built on the ZXing CaptureManager and DecoratedBarcodeView, whose
 * title and footer text callers can override through a JSON string in the intent. onCreate first
 * sets default texts from resources, lets getStringExtra replace them from the JSON, then shows
 * the footer and starts decoding. The lifecycle callbacks forward resume, pause, destroy and state
 * saving to the CaptureManager, and key presses go to the scanner view first.
 */
package fr.mivaro.lapostemobile.ccu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomScannerActivity extends AbstractActivity {

	private CaptureManager capture;
	private DecoratedBarcodeView barcodeScannerView;
	private TextView tvBarcodeFooter;
	private String titleString = "";
	private String barcodeFooterString = "";
	private String mActionBarColorHex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These assignments run before getStringExtra, so any title or description read from
		// the JSON replaces them.
		titleString = getResources().getString(R.string.ccu_title_scan_barcode);
		barcodeFooterString = getResources().getString(R.string.ccu_title_footer);
		if (getIntent() != null && getIntent().getExtras() != null) {
			getStringExtra();
		}
		// capture and tvBarcodeFooter are assigned only in initView, so this code needs initView
		// to have run inside super.onCreate. The footer set there used the empty default, and this
		// call shows the final text.
		tvBarcodeFooter.setText(barcodeFooterString);
		// The capture manager takes its scan settings from the same intent and restores any saved
		// state before decoding starts.
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		capture.decode();
	}

	@Override
	public int getTitleActionBarColor() {
		return ContextCompat.getColor(this, R.color.ccu_black);
	}

	@Override
	protected void onResume() {
		super.onResume();
		capture.onResume();
		getTitleBarTitle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		capture.onPause();
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_custom_scanner;
	}

	@Override
	public void initView() {
		barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
		tvBarcodeFooter = findViewById(R.id.txt_barcode_footer);
		capture = new CaptureManager(this, barcodeScannerView);
		tvBarcodeFooter.setText(barcodeFooterString);

	}


	@Override
	public String getTitleBarTitle() {
		return titleString;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		capture.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		capture.onSaveInstanceState(outState);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view gets each key first; only keys it does not consume fall through to the
		// default handling.
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the optional color and the JSON overrides. A missing bundle or tag raises
	 * NullPointerException, and a malformed string raises JSONException. Both are caught and
	 * printed, leaving the resource defaults in place.
	 */
	private void getStringExtra() {

		// hexadecimal colors : red: #FF0000 or #f00 - green: #008000 - blue: #0000FF
		mActionBarColorHex = getIntent().getExtras().containsKey("actionBarColor") ?
				getIntent().getStringExtra("actionBarColor") : "#E7511E";

		try {
			Bundle bundle = getIntent().getBundleExtra("SCANBARCODE_JSONOBJECT_EXTRA");
			String widget_string = bundle.getString("SCANBARCODE_JSONOBJECT_TAG");
			JSONObject widget_json = new JSONObject(widget_string);

			// Only a non-null "custom" object is read, and its "title" and "desc" keys each
			// override their own text. For example, {"custom":{"title":"Scan"}} changes the title
			// and keeps the default footer.
			if (!widget_json.isNull("custom")) {

				JSONObject custom_json = widget_json.getJSONObject("custom");

				if (!custom_json.isNull("title")) {
					titleString = custom_json.getString("title");
				}
				if (!custom_json.isNull("desc")) {
					barcodeFooterString = custom_json.getString("desc");
				}
			}
		} catch (NullPointerException | JSONException e) {
			e.printStackTrace();
		}

	}
}
