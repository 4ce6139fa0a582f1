/*
 * Shows a warning before the user leaves the app for an outside site. It reads the "url" and
 * "page_name" extras, shows the url as the title, and puts it into the HTML info message. The
 * continue button opens a browser view through GeneralUtils, and the X button closes the screen
 * with the slide-down animation. A page view is tracked on every resume, but only when a page name
 * was passed.
 */
package fr.mivaro.lapostemobile.ccu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class ExternalLinkActivity extends Activity implements View.OnClickListener {

    private ImageView btnX;
    private CustomTextView mTextViewTitle;
    private Button mContinuer;
    private Context mContext;
    private JavascriptBridge mJSBridge;
    /**
     * Starts empty so that no page view is sent when the activity is opened without extras. A null
     * value read from the extras is also skipped by the TextUtils.isEmpty check in onResume.
     */
    private String pageTracking = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(fr.mivaro.lapostemobile.R.layout.activity_external_link);
        mContext = this;
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == fr.mivaro.lapostemobile.R.id.btn_continuer) {
            continuerButtonClicked();
        } else if (id == fr.mivaro.lapostemobile.R.id.btn_x) {
            finish();
        }
    }

    private void initView() {
        // Stays an empty string when the intent carries no extras at all.
        String url = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            pageTracking = bundle.getString("page_name");
        }

        mTextViewTitle = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_title);
        mTextViewTitle.setText(url);
        btnX = (ImageView) findViewById(fr.mivaro.lapostemobile.R.id.btn_x);
        btnX.setOnClickListener(this);
        mContinuer = (Button) findViewById(fr.mivaro.lapostemobile.R.id.btn_continuer);
        mContinuer.setOnClickListener(this);

        CustomTextView txVMessage = (CustomTextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_message);

        // Each "[website]" in the resource text is replaced with url before Html.fromHtml parses
        // the markup into styled text.
        txVMessage.setText(Html.fromHtml(getResources().getString(R.string.ccu_externam_link_info).replace("[website]", url)));

        mJSBridge = new JavascriptBridge(mContext);

    }

    private void continuerButtonClicked() {
        String url = "http://" + getResources().getString(R.string.ccu_title_mon_espace_client);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // This screen stays open under the browser, so returning to the app shows it again and
        // onResume tracks the page once more.
        GeneralUtils.gotoActivityWithAnim(mContext, browserIntent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(fr.mivaro.lapostemobile.R.anim.come_from_top, fr.mivaro.lapostemobile.R.anim.move_to_bottom);
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate, so pageTracking has already been read from the extras by
        // this point.
        if (!TextUtils.isEmpty(pageTracking))
            mJSBridge.trackingModulesCCU("page", pageTracking, "", "8", "");
        super.onResume();
    }
}
