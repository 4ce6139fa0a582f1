/*
 * Hosts a WebView that loads a local HTML page whose full path and views folder come from intent
 * extras, with JavaScript and file-URL access turned on. initView shows a progress dialog and
 * starts the load, and onResume dismisses that dialog and sets up touch focus. MyBrowser keeps
 * links inside the WebView, except URLs containing a maps marker, which are handed to an external
 * activity. Back first walks the WebView history and then replays the latest stored tracking entry
 * through JavascriptBridge. validUrlPath fixes paths where the views folder appears twice; it is
 * applied to the start URL and to logged page URLs.
 */
package fr.mivaro.lapostemobile.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.lang.reflect.Method;

import timber.log.Timber;

public class GoogleMapActivity extends AbstractActivity {

    private String TAG = "GoogleMapActivity";

    private WebView mWvSubWebview;
    private CustomProgressDialogFragment mCustomProgressDialogFragment;


    /**
     * Filled by initData from the "html_full_path" extra, with its folder duplication fixed,
     * before it is loaded.
     */
    private String rootHtmlPath;
    private String viewsFolderPath;

    @Override
    protected void onResume() {
        //Hide loading
        if (mCustomProgressDialogFragment != null) {
            mCustomProgressDialogFragment.dismiss();
        }

        mWvSubWebview.requestFocus(View.FOCUS_DOWN);
        // On press and release, the WebView takes focus if it lacks it; returning false lets the
        // WebView still handle the touch itself.
        mWvSubWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        // super is called after the WebView setup instead of first.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Steps back in the WebView history while possible; only then does the default back
        // behaviour run.
        if (mWvSubWebview.canGoBack()) {
            mWvSubWebview.goBack();
        } else {
            super.onBackPressed();
        }

        //Afficher la derniere page
        if (UserSetting.getInstance().getLstTrackingDataHtml().size() > 1) {
            JavascriptBridge javascriptBridge = new JavascriptBridge(this, mWvSubWebview, getSupportFragmentManager());
            String data = UserSetting.getInstance().getLstTrackingDataHtml().get(UserSetting.getInstance().getLstTrackingDataHtml().size() - 1);
            javascriptBridge.tracking(data);
            Timber.i("LaPosteApp : " + "list tracking resume: " + data);
        }

    }

    @Override
    public void initView() {
        // Must precede loadUrl, which needs rootHtmlPath.
        initData();
        //Show loading
        mCustomProgressDialogFragment = new CustomProgressDialogFragment();
        mCustomProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");

        mWvSubWebview = findViewById(R.id.wv_sub_webview);
        // Without a custom client, clicked links would leave the WebView for an external browser.
        mWvSubWebview.setWebViewClient(new MyBrowser());  //Open link in webview, not open chome
        mWvSubWebview.getSettings().setJavaScriptEnabled(true);

        //Load local js
        //Permission to get access to local file of mobile
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWvSubWebview.getSettings().setAllowFileAccessFromFileURLs(true);
        } else {
            Class<?> clazz = mWvSubWebview.getSettings().getClass();
            try {
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWvSubWebview.getSettings(), true);
                }
            } catch(Exception e) {
                GeneralUtils.writeConsoleLog(this, "Exception"+ e.getMessage());
            }
        }


        InstrumentationCallbacks.loadUrlCalled(mWvSubWebview);
        mWvSubWebview.loadUrl(rootHtmlPath);
    }

    /**
     * Get data from intent
     */
    private void initData() {
        viewsFolderPath = getIntent().getStringExtra("html_folder_path");
        rootHtmlPath = getIntent().getStringExtra("html_full_path");
        rootHtmlPath = validUrlPath(rootHtmlPath);


    }

    // Drops the first occurrence of the views folder when it appears more than once in the path
    private String validUrlPath(String path) {
        if (viewsFolderPath != null &&
                path.contains(viewsFolderPath) &&
                ((path.length() - path.replace(viewsFolderPath, "").length()) / viewsFolderPath.length()) > 1) {
            path = path.replaceFirst(viewsFolderPath, "");
        }

        return  path;
    }



    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }


    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A matching URL opens only if some activity can handle it; otherwise nothing loads,
            // since true is still returned.
            if (url.contains("com.google.Maps")) {
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            } else {
                InstrumentationCallbacks.loadUrlCalled(view);
                view.loadUrl(url);  //Open link  in current webview
            }

            // Returning true stops the WebView's own loading; the else branch has already loaded
            // the URL itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The fixed URL only reaches super and the log; the navigation itself is unchanged.
            url = validUrlPath(url);
            super.onPageStarted(view, url, favicon);
            GeneralUtils.writeConsoleLog(GoogleMapActivity.this, "URL: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The instrumentation hook receives the original URL, before validUrlPath is applied.
            InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
            url = validUrlPath(url);
            GeneralUtils.writeConsoleLog(GoogleMapActivity.this, "onPageFinished URL: " + url);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public String getTitleBarTitle() {
        // An empty title leaves the title bar blank for the map page.
        return "";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_web_view;
    }
}
