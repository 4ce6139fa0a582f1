/*
 * Shows the details of one app from the intent extras that AppListActivity sets: title, subtitle,
 * description, an icon key or URL, and a store link. initView binds the views, fills them through
 * initData, warns when there is no connection, and sends a page tracking event whose name is built
 * from the title. Three known icon keys map to bundled drawables, and any other value is loaded as
 * a remote image with Picasso. The store button opens the link with ACTION_VIEW, sends a click
 * tracking event and, for one title, a conversion report.
 */
package fr.mivaro.lapostemobile.gui;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.squareup.picasso.Picasso;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import timber.log.Timber;

public class AppDetailActivity extends AbstractActivity {


    private ImageView mImgAppIcon;
    private TextView mTxtAppSubtitle;
    private TextView mTxtAppDesc;
    private CustomButton mBtnGoStore;

    @Override
    public void initView() {
        mImgAppIcon = findViewById(R.id.img_app_icon);
        mTxtAppSubtitle = findViewById(R.id.txt_app_subtitle);
        mTxtAppDesc = findViewById(R.id.txt_app_desc);
        mBtnGoStore = findViewById(R.id.btn_go_store);

        // Must run after the findViewById calls, because initData writes straight into those
        // fields.
        initData();

        //Show alert when no connection exists
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_connection), getResources().getString(R.string.mess_connection));
        }

        //Tracking
        String PAGE_DETAIL_APP_ID_TRACKING = "autres_applis_services::{0}";
        // The title is lowercased and its spaces become underscores, so "Mon App" gives
        // "autres_applis_services::mon_app".
        String PAGE_DETAIL_APP_NAME_TRACKING = PAGE_DETAIL_APP_ID_TRACKING.replace("{0}",
                getTitleBarTitle().toLowerCase().replaceAll(" ", "_"));
        ATTrackingInternet.trackingModules(this, "page", PAGE_DETAIL_APP_NAME_TRACKING, "", "2", "");
    }

    @Override
    public String getTitleBarTitle() {
        // Read from the "app_title" extra; the page and click tracking names are also built from
        // it.
        return getIntent().getStringExtra("app_title");
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.dark_gray_text);
    }

    /*
     * Fill data on screen
     */
    private void initData() {
        mTxtAppSubtitle.setText(getIntent().getStringExtra("app_subtitle"));
        mTxtAppDesc.setText(getIntent().getStringExtra("app_desc"));

        //Icon
        switch (getIntent().getStringExtra("app_icon_url")) {
            case "logo_chronopost":
                mImgAppIcon.setImageResource(R.drawable.img_logo_chronopost);
                break;
            case "logo_cote_pro":
                mImgAppIcon.setImageResource(R.drawable.img_logo_cote_pro);
                break;
            case "logo_digiposte":
                mImgAppIcon.setImageResource(R.drawable.bloc_app_digiposte);
                break;
            default:
                // Picasso loads the image asynchronously into the view, so the icon may appear
                // after the screen is shown.
                Picasso.get()
                        .load(getIntent().getStringExtra("app_icon_url"))
                        .into(mImgAppIcon);
        }


        InstrumentationCallbacks.setOnClickListenerCalled(mBtnGoStore, view -> {
            //Go to store
            Uri uri = Uri.parse(getIntent().getStringExtra("app_store_link"));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

            //Tracking
            //Set tracking gone app
            String PAGE_DETAIL_APP_ID_TRACKING = "autres_applis_services::{0}";
            // Unlike the page event, the raw title is inserted here without lowercasing, so "Mon
            // App" gives "autres_applis_services::Mon App".
            String _PAGE_DETAIL_APP_NAME_TRACKING = PAGE_DETAIL_APP_ID_TRACKING.replace("{0}",
                    getIntent().getStringExtra("app_title"));
            Timber.i("LaPosteApp : " + "tracking app: " + _PAGE_DETAIL_APP_NAME_TRACKING);
            // The "exitpage" argument goes with the click that leaves for the store; it is sent
            // right after the store intent is started.
            ATTrackingInternet.trackingModules(this, "click", _PAGE_DETAIL_APP_NAME_TRACKING, "", "2", "exitpage");
            // contains is case-sensitive, so the conversion report fires only on an exact-case
            // match inside the title.
            if (getIntent().getStringExtra("app_title").contains("Digiposte")) {
                GeneralUtils.writeConsoleLog(this, "click on Digiposte");
                // Reports a conversion with value "1.00" and the repeatable flag set to true.
                AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID", "YOUR_ADWORDS_CONVERSION_LABEL", "1.00", true);
            }

        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_app_detail;
    }
}
