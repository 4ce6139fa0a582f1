/*
 * Lets web content open a native two-button alert and run JavaScript back in the hosting WebView.
 * alertPopin reads each button's title and callback from a JSON string and, when a button is
 * pressed, hands that callback to runJavaScript. mContext must be an Activity, and mWebView and
 * mFragmentManager must be set before these methods are used.
 */
package fr.mivaro.lapostemobile.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.model.ButtonModel;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJavascriptBridge {
    public static String APP_URL_BARCODE = "";
    public static String ERROR_CALLBACK_BARCODE = "";
    protected static final String TAG = "JavascriptBridge: ";
    protected Context mContext;
    protected WebView mWebView;
    protected FragmentManager mFragmentManager;
    public static CustomProgressDialogFragment mCustomProgressDialogFragment;

    @JavascriptInterface
    public void alertPopin(String message, String titre, String confirm, String cancel, AlertDialogFragment.AlertDialogDismissListener mDismissListener) {
        GeneralUtils.writeConsoleLog(mContext, "alertPopin " + TAG);
        // Each argument is a JSON object such as {"title":"OK","callback":"onOk()"}. On malformed
        // JSON the model keeps its defaults.
        ButtonModel confirmButtonModel = parseJSONGetButton(confirm);
        ButtonModel cancelButtonModel = parseJSONGetButton(cancel);


        AlertDialogFragment.AlertDialogListener mListener = new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositiveButton() {
                runJavaScript(confirmButtonModel.getCallBack());
            }

            @Override
            public void onNegativeButton() {
                runJavaScript(cancelButtonModel.getCallBack());
            }
        };

        // An empty message is replaced by the platform's default alert-dialog title text. The
        // dialog is not cancelable, so back presses and outside taps do not close it.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(titre, message.isEmpty() ? mContext.getResources().getString(android.R.string.dialog_alert_title) : message, confirmButtonModel.getTitle(), cancelButtonModel.getTitle(), mListener,mDismissListener);
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(mFragmentManager, AlertDialogFragment.class.getSimpleName());
    }

    private ButtonModel parseJSONGetButton(String strButton) {
        ButtonModel buttonModel = new ButtonModel();

        JSONObject confirmButton;
        try {
            confirmButton = new JSONObject(strButton);
            // getString throws JSONException for a missing key, so with {"title":"OK"} the title
            // is set but the callback stays unset.
            if (confirmButton.getString("title") != null) {
                buttonModel.setTitle(confirmButton.getString("title"));
            }

            if (confirmButton.getString("callback") != null) {
                buttonModel.setCallBack(confirmButton.getString("callback"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            GeneralUtils.writeConsoleLog(mContext, "JavascriptBridge: " + " error: parseJSONGetButton " + e);
        }

        return buttonModel;
    }

    public void runJavaScript(final String callback) {
        if (mWebView != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // evaluateJavascript exists from KitKat on; older releases run the script
                    // through a javascript: URL instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript("javascript: " + callback, null);
                    } else {
                        InstrumentationCallbacks.loadUrlCalled(mWebView);
                        mWebView.loadUrl("javascript: " + callback);
                    }
                }
            });
        }
    }
}
