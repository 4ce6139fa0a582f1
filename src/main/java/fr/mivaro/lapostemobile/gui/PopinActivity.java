package fr.mivaro.lapostemobile.gui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.util.GeneralUtils;

/**
 * A page of an HTML module shown as a pop-in above the sub-menu (SubMenuViewActivity
 * displayPopinFromSubmenu): a coloured header with its title and a close button, and the page in
 * a WebView with the JavaScript bridge. Extras: html_file_path, background_color, text_title.
 */
public class PopinActivity extends AppCompatActivity {

    private TextView mTxtTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popin);
        mTxtTitle = findViewById(R.id.popin_title);
        mTxtTitle.setText(getTitleBarTitle());
        String color = getIntent().getStringExtra("background_color");
        if (!TextUtils.isEmpty(color)) {
            try {
                findViewById(R.id.popin_header).setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // Not a colour: the header keeps its own.
            }
        }
        findViewById(R.id.popin_close).setOnClickListener(v -> GeneralUtils.finishActivityWithAnimTopToBottom(this));

        WebView webView = findViewById(R.id.popin_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.addJavascriptInterface(new JavascriptBridge(this, webView, getSupportFragmentManager()), "Bridge");
        String html = getIntent().getStringExtra("html_file_path");
        if (!TextUtils.isEmpty(html)) {
            webView.loadUrl(html);
        }
    }

    public String getTitleBarTitle() {
        return getIntent().getStringExtra("text_title");
    }

    /** The module's own title for the page; an empty one keeps the current title. */
    public void setTextTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            runOnUiThread(() -> mTxtTitle.setText(title));
        }
    }

    @Override
    public void onBackPressed() {
        GeneralUtils.finishActivityWithAnimTopToBottom(this);
    }
}
