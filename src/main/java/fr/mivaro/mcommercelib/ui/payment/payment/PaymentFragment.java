/*
 * Shows the payment form in a WebView and passes its page events to the presenter, which decides
 * navigation and when to submit. Each time a page starts, the WebView is made transparent. It
 * becomes visible again when the loading indicator is cleared, either by the presenter or by a
 * delayed handler message sent after the card form is auto-submitted. A card-scan button opens a
 * scanner activity, and its result is typed into the page's fields, followed by a script read from
 * secure preferences. The presenter must be set through setPresenter before onCreateView, because
 * that method calls start.
 */
package fr.mivaro.mcommercelib.ui.payment.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.CommonConnectionUtils;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.utilities.KeySoftHelper;
import fr.mivaro.mcommercelib.utilities.SPWebViewFiller;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class PaymentFragment extends BaseFragment implements PaymentContract.View, KeySoftHelper.OnKeyboardShowListener {

    private static final String TAG = "PaymentFragment";

    /**
     * Message code posted after the card form is auto-submitted; handling it ends the loading
     * state even if no page-finished event does.
     */
    private static final int INJECT_JS = 1;

    /**
     * Delay in milliseconds before that message fires, so after auto-submission the page stays
     * hidden for at most five seconds unless something else clears the loader first.
     */
    public static final int DELAY_MILLIS = 5000;
    public static final String FORM_ELEMENT = "form";

    @BindView(R.id.payment_webView)
    WebView webView;
    @BindView(R.id.btn_card_io)
    Button mBtnCardIO;
    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private PaymentContract.Presenter presenter;

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    // ================================================
    // == Life-Cycle ==================================
    // ================================================

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is built without an explicit Looper, so this runs on the thread that
            // created the fragment; returning false lets the Handler's own handleMessage run as
            // well.
            if (msg.what == INJECT_JS) {
                setLoadingIndicator(false);
                webView.setAlpha(1f);
            }
            return false;
        }
    });

    private View.OnClickListener cartBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.openCart();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mc_fragment_payment, container, false);
        // Binding must come before initViews, which uses webView and layoutRoot.
        ButterKnife.bind(this, root);

        initViews(root);

        // Relies on setPresenter having already run; the presenter's constructor does that, and
        // start loads the form and cart into the views just set up.
        presenter.start();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Drops a pending delayed INJECT_JS so it cannot touch the WebView after the fragment
            // is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }

        // Detaches the same keyboard listener instance that initViews registered.
        KeySoftHelper.unregisterObserver(layoutRoot, onGlobalLayoutListener);
    }

    // ===============================================
    // == Methods ====================================
    // ===============================================

    private void initViews(View root) {

        // This client sends page start, page finish and URL overrides to the presenter, and
        // certificate errors to the alert below.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(CommonConnectionUtils.buildUserAgent());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);

        initVirtualKeyboard();
    }

    @Override
    public void setPresenter(PaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Clearing the indicator also reveals the WebView that onPageStarted made transparent;
        // switching it on leaves the alpha as it is.
        if (!active) {
            webView.setAlpha(1f);
        }
        setLoading(active);
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks check this first, so events that arrive after the fragment leaves
        // its activity are ignored.
        return isAdded();
    }

    @Override
    public void populatePaymentForm(String paymentForm) {
        //load webview content
        webView.loadData(paymentForm, "text/html", null);
    }

    @Override
    public void refreshCartInfo(CartModel cart) {
        // mHost comes from the base fragment and can be null while the fragment is not attached;
        // the cart update is then skipped.
        if (mHost != null) {
            mHost.updateCartView(cart);
        }
    }

    @Override
    public void escapeCardPaymentForm(String type) {
        Log.d(TAG, "escape Card Payment Form");
        // Builds a script that adds two hidden inputs to the first form on the page and submits
        // it. For example, type "visa" gives inputs named "VISA.x" and "VISA.y" with the fixed
        // values 20 and 29. type must be non-null because it is upper-cased.
        String jsMethod = "javascript:(function(){var f=document.getElementsByTagName('form')[0];" +
                "var X = document.createElement('input');" +
                "X.type = 'HIDDEN';X.name = '" + type.toUpperCase() + ".x';X.value ='20';" +
                "var Y = document.createElement('input');" +
                "Y.type = 'HIDDEN';Y.name = '" + type.toUpperCase() + ".y';Y.value ='29';" +
                "f.appendChild(X);f.appendChild(Y);f.submit();})();";
        // Reports the load to the monitoring agent before the script runs as a javascript: URL.
        InstrumentationCallbacks.loadUrlCalled(webView);
        webView.loadUrl(jsMethod);
        // Schedules the fallback that clears the loading state after DELAY_MILLIS, whatever page
        // events follow the submission.
        mHandler.sendEmptyMessageDelayed(INJECT_JS, DELAY_MILLIS);
    }

    //================================================
    //	= Keyboard CallBack ============================
    //================================================

    private void initVirtualKeyboard() {
        // Keeps the returned listener so onDestroy can unregister that same instance.
        onGlobalLayoutListener = KeySoftHelper.registerObserver(layoutRoot, this);
    }

    /**
     * Hides and disables the card-scan button whenever the soft keyboard opens, whatever page the
     * WebView is showing.
     */
    @Override
    public void onKeyboardShown() {
        String url = webView.getUrl();
        if (url != null && url.contains("https://rcet-payment.sips-atos.com/cgis-payment/prod/callpayment")) {
            mBtnCardIO.setVisibility(View.GONE);
            mBtnCardIO.setEnabled(false);
        } else {
            mBtnCardIO.setVisibility(View.GONE);
            mBtnCardIO.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_card_io)
    public void backCardIO() {
        // Asks the scanner for expiry and CVV and skips its confirmation screen; onActivityResult
        // matches request code 3.
        Intent intent = new Intent(getActivity(), CardIOActivity.class);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        intent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the scan request, and only when the returned intent carries a scan result.
        if (requestCode == 3 && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            // The card number and CVV are filled by element id, and the expiry month and year by
            // element name.
            SPWebViewFiller spWebViewFiller = new SPWebViewFiller(webView);
            spWebViewFiller.fillFieldById("CARD_NUMBER", scanResult.cardNumber);
            if (!TextUtils.isEmpty(String.valueOf(scanResult.expiryMonth))) {
                spWebViewFiller.fillFieldByName("CARD_VAL_MONTH", String.valueOf(scanResult.expiryMonth));
            }
            if (!TextUtils.isEmpty(String.valueOf(scanResult.expiryYear))) {
                spWebViewFiller.fillFieldByName("CARD_VAL_YEAR", String.valueOf(scanResult.expiryYear));
            }
            // The CVV is filled only when the scanner produced one.
            if (scanResult.cvv != null) {
                spWebViewFiller.fillFieldById("CVV_KEY", scanResult.cvv);
            }
            // A script stored under this key in secure preferences runs once the fields are
            // filled.
            String method = SecurePreferences.getInstance(getContext()).getString(getActivity(), "CURRENT_CARD_IO_JS_METHOD", "");
            runJavaScript(method);
        }
    }

    public void runJavaScript(String javaScript) {
        // webView is null after the bindings are cleared, in which case the call does nothing.
        if (webView != null) {
            // From KitKat on, evaluateJavascript runs the script in the current page; older
            // versions load it as a javascript: URL instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript: " + javaScript, null);
            } else {
                InstrumentationCallbacks.loadUrlCalled(webView);
                webView.loadUrl("javascript: " + javaScript);
            }
        }
    }

    // ================================================
    // == Listeners ===================================
    // ================================================

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hides the page while it loads; it reappears when the loading indicator is cleared.
            webView.setAlpha(0f);
            presenter.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
            presenter.onPageFinished(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Passes the WebView's default decision along, so the presenter can keep it for
            // ordinary URLs and return true to intercept the success URL.
            return presenter.shouldOverrideUrlLoading(url, super.shouldOverrideUrlLoading(view, url), getContext());
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // inform the user; the load is not continued
            showSSLHanderErrorAlert(handler);
        }
    };

    @Override
    protected void close() {
        // After the base close, the presenter asks the navigator to close the checkout.
        super.close();
        presenter.closeCart();
    }

    /**
     * Either button cancels the pending request; the title and message come from string resources.
     */
    private void showSSLHanderErrorAlert(final SslErrorHandler handler) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(R.string.notification_error_ssl_cert_invalid_title);
        alertDialogBuilder.setMessage(R.string.notification_error_ssl_cert_invalid_msg);
        alertDialogBuilder.setPositiveButton(getString(R.string.mc_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                handler.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.mc_annuler), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                handler.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }
}
