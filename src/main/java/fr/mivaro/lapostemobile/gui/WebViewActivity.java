/*
 * Shows one web page full screen. initView reads the address from the launching intent under
 * URL_EXTRA, sets the WebView to use a wide viewport, overview zoom, a user agent from CcuUtils
 * and JavaScript, then loads the page.
 */
package fr.mivaro.lapostemobile.gui;

import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils;

public class WebViewActivity extends AbstractActivity {
    /**
     * Key under which a caller puts the page address in the intent; initView reads it with
     * getStringExtra.
     */
    public static final String URL_EXTRA = "url";

    private WebView webview;
    private String url;

    @Override
    public void initView() {
        webview = (WebView) findViewById(R.id.webview);

        url = getIntent().getStringExtra(URL_EXTRA);

        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUserAgentString(CcuUtils.buildUserAgent());
        webview.getSettings().setJavaScriptEnabled(true);

        // Reports the load to the AppDynamics runtime just before the real loadUrl call.
        InstrumentationCallbacks.loadUrlCalled(webview);
        webview.loadUrl(url);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    public String getTitleBarTitle() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_webview;
    }
}
