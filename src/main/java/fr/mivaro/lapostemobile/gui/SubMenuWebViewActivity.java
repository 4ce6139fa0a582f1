/*
 * Shows a local HTML page in a WebView behind a placeholder header that later animates into the
 * real top bar. onCreate loads the page from the "html_full_path" extra after a 500 ms delay, with
 * JavaScript on and a JavascriptBridge exposed as "Bridge". initView reads the placeholder and
 * header views and sets the logos from "menu_icon". While the screen is resumed, a
 * "START_SCALE_UP_ANIMATION" broadcast hides the placeholders, shows the top boxes and the web
 * view, and runs three animations. When the web view animation starts, the title texts are hidden.
 */
package fr.mivaro.lapostemobile.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.util.CommonWebClient;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.io.File;
import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * Implements Animation.AnimationListener so the web view's slide-in animation can hide the title
 * texts.
 */
public class SubMenuWebViewActivity extends AbstractActivity implements Animation.AnimationListener {
    private String htmlPath;

    private ImageView mImgSubBg;
    private ImageView mImgSubLogo;
    private ImageView mImgDummyBg;
    private ImageView mImgDummyLogo;
    private ImageView mImgBottomLogo;
    private CustomTextView mTxtTitle;
    private CustomTextView mTxtDummyTitle;
    private CustomTextView mTxtDummyInfo;

    private WebView mWebView;
    private JavascriptBridge mJSBridge;
    private CommonWebClient mCommonWebClient;
    private FrameLayout mBoxSubTop;
    private LinearLayout mBoxTop;
    private FrameLayout mBoxWebView;

    /**
     * Static, so it is shared by every instance; it is set to true each time onCreate runs.
     */
    public static boolean isFirstLoad;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstLoad = true;
        // The view lookups in initWebView need the layout in place, so this call comes after
        // super.onCreate.
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register a receiver to listen ACTION
        IntentFilter filter = new IntentFilter("START_SCALE_UP_ANIMATION");
        // Registered on each resume and unregistered in onPause, so the scale-up broadcast is
        // handled only while this screen is in the foreground.
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    private void initCommonWebClient() {
        // The web client gets the page path, a folder fixed to "app_6/views" and mJSBridge, not
        // the instance exposed to JavaScript.
        mCommonWebClient = new CommonWebClient(this, mJSBridge, htmlPath, "app_6" + File.separator + "views");
        mWebView.setWebViewClient(mCommonWebClient);
    }

    /**
     * The placeholders are hidden and the real containers shown before the animations load, so the
     * animations run on visible views.
     */
    private void startAnimationScaleUp() {
        mImgDummyBg.setVisibility(View.GONE);
        mImgDummyLogo.setVisibility(View.GONE);
        mImgBottomLogo.setVisibility(View.GONE);

        mBoxSubTop.setVisibility(View.VISIBLE);
        mBoxWebView.setVisibility(View.VISIBLE);
        mBoxTop.setVisibility(View.VISIBLE);

        final Animation animationTopScaleUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_to_top);
        final Animation animationTopLogo = AnimationUtils.loadAnimation(SubMenuWebViewActivity.this, R.anim.move_to_top_normal);

        final Animation animationWebView = AnimationUtils.loadAnimation(SubMenuWebViewActivity.this, R.anim.move_to_top_under_topbar);

        mBoxTop.setAnimation(animationTopLogo);
        mBoxWebView.startAnimation(animationWebView);
        mBoxSubTop.startAnimation(animationTopScaleUp);

        // Only the web view animation has a listener, so onAnimationStart runs for that animation
        // alone.
        animationWebView.setAnimationListener(this);
    }

    private void initWebView() {
        //Get html path from extra
        htmlPath = getIntent().getStringExtra("html_full_path");
        Timber.i("LaPosteApp : htmlPath: " + htmlPath);

        mBoxWebView = (FrameLayout) findViewById(R.id.frame_web_view);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setUseWideViewPort(false);

        mWebView.getSettings().setUserAgentString("Android");
        // The bridge exposed to page JavaScript as "Bridge" and mJSBridge are two separate
        // JavascriptBridge instances.
        mWebView.addJavascriptInterface(new JavascriptBridge(this, mWebView, getSupportFragmentManager()), "Bridge");
        mJSBridge = new JavascriptBridge(this, mWebView, getSupportFragmentManager());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File-URL pages cannot read other file URLs on JELLY_BEAN and later. On older
            // versions, universal access is turned off by reflection, and a failure is only
            // logged.
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        } else {
            Class<?> myWebSettingsClass = mWebView.getSettings().getClass();
            try {
                Method method = myWebSettingsClass.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
                }
            } catch (Exception e) {
                GeneralUtils.writeConsoleLog(SubMenuWebViewActivity.this, "" + "Exception" + e.getMessage());
            }
        }

        // The load is delayed by 500 ms, and initCommonWebClient runs right after this call, so
        // the web client is set before the page starts loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebView view = mWebView;
                String url = htmlPath;
                InstrumentationCallbacks.loadUrlCalled(view);
                view.loadUrl(url);
            }
        }, 500);

        initCommonWebClient();
    }

    @Override
    public void initView() {
        /** GetObject view. */
        mImgSubBg = (ImageView) findViewById(R.id.img_sub_menu_top_bg);
        mImgSubLogo = (ImageView) findViewById(R.id.img_sub_menu_top_logo);
        mImgDummyBg = (ImageView) findViewById(R.id.img_dummy_bg);
        mImgDummyLogo = (ImageView) findViewById(R.id.img_dummy_logo);
        mImgBottomLogo = (ImageView) findViewById(R.id.img_bottom_logo);
        mTxtDummyTitle = (CustomTextView) findViewById(R.id.txt_dummy_title);
        mTxtDummyInfo = (CustomTextView) findViewById(R.id.txt_dummy_info);

        // Fills the placeholder info text, which onAnimationStart later hides.
        mTxtDummyInfo.setText(getIntent().getStringExtra("text_info"));
        mTxtTitle = (CustomTextView) findViewById(R.id.txt_title);

        // Get menu icon from extra
        String icon = getIntent().getStringExtra("menu_icon");
        try {
            // Both logos get "<icon>_sub_icon", as in the sub-menu screen. On any exception, the
            // header logo and background fall back to defaults, and the placeholder logo keeps its
            // layout image.
            GeneralUtils.setImageDrawableBaseResName(this, mImgSubLogo, icon.substring(0, icon.lastIndexOf(".")) + "_sub_icon");
            GeneralUtils.setImageDrawableBaseResName(this, mImgDummyLogo, icon.substring(0, icon.lastIndexOf(".")) + "_sub_icon");

        } catch (Exception e) {
            mImgSubLogo.setImageResource(R.drawable.preparer_sub_icon);
            mImgSubBg.setBackgroundColor(ContextCompat.getColor(this, R.color.default_color_popin_title_bg));
        }

        mBoxSubTop = (FrameLayout) findViewById(R.id.box_sub_menu_top);
        mBoxTop = (LinearLayout) findViewById(R.id.box_sub_top);
    }

    @Override
    public String getTitleBarTitle() {
        // The title comes from "text_title", which SimpleWebViewActivity and PopinActivity callers
        // also use.
        return getIntent().getStringExtra("text_title");
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    /**
     * No extras are read: any broadcast matching the registered action starts the scale-up.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            startAnimationScaleUp();
        }
    };

    @Override
    public void onAnimationStart(Animation animation) {
        // Hides the header title and both placeholder texts when the web view starts sliding in.
        mTxtTitle.setVisibility(View.GONE);
        mTxtDummyTitle.setVisibility(View.GONE);
        mTxtDummyInfo.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
