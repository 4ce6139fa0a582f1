/*
 * Hosts the parcel-tracking home screen: it opens the scan fragment in the activity's container
 * and hands it activity results. When a pending deep link contains "DETAIL_SUIVI", it takes the
 * tracking number that follows and checks eligibility through LPSuiviManager. If the check
 * succeeds it opens LPSuiviDetailActivity; otherwise it shows a toast. A tracking number passed in
 * the launch extras is kept in a static field, so it outlives this instance.
 */
package fr.mivaro.lapostemobile.suivi.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.deeplink.DeepLinkManager;
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.SuiviTagsRepository;
import fr.mivaro.lapostemobile.reex.custom.RxCustomInputTextViewBase;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviBaseActivity;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviNavigationManager;
import fr.mivaro.lapostemobile.suivi.fragments.LPSuiviHistoriqueFragment;
import fr.mivaro.lapostemobile.suivi.fragments.LPSuiviScanFragment;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.tracking.SuiviTrackerManager;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class LPSuiviMainActivity extends LPSuiviBaseActivity {

    private static final String TAG = "LPSuiviMainActivity";

    private LPSuiviNavigationManager mNavigationManager;

    private FrameLayout mContainer;
    /**
     * Static and public, so it keeps the last number received by any instance; onCreate overwrites
     * it only when the launch extras carry the number.
     */
    public static String numSuivi;

    /**
     * Kept so onActivityResult can forward results to the scan fragment created in
     * LaunchScanFragment.
     */
    private LPSuiviScanFragment scanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suivi_main_activity);

        // Check if launched from deep link
        String sourceDeepLink = DeepLinkManager.getInstance().getCurrentDeepLink();
        if(!TextUtils.isEmpty(sourceDeepLink) && sourceDeepLink.contains("DETAIL_SUIVI")){
            // Skips the 12-character marker plus one more character, clamped to the string length.
            // For "..DETAIL_SUIVI/8R123" the index of the marker is 2, start becomes 15 and the
            // result is "8R123"; a link ending right after the marker yields an empty string
            // rather than throwing.
            String num = sourceDeepLink.substring(Math.min(sourceDeepLink.indexOf("DETAIL_SUIVI")+13,sourceDeepLink.length()),sourceDeepLink.length());
            openDetailSuiviByWidget(num);
        }

        SuiviTagsRepository.Companion.getInstance().trackScreenShipmentHome();

        FragmentManager fragmentManager = getSupportFragmentManager();

        mNavigationManager = new LPSuiviNavigationManager();
        // Must run before initViews, which opens the first fragment through this manager into
        // suivi_container.
        mNavigationManager.init(fragmentManager, R.id.suivi_container);

        Bundle bundle = getIntent().getExtras();
        if (bundle!= null && bundle.getString(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE) != null )
            numSuivi = bundle.getString(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE);

        initViews();

        // Initializing suiviTrackerManager.
        SuiviTrackerManager suiviTrackerManager = new SuiviTrackerManager();
        suiviTrackerManager.initSuiviTrackerManager(this);
        // Tracking suivi Activity.
        suiviTrackerManager.trackPageAccueil();
    }

    /**
     * Asks the backend whether the number can be tracked and opens the detail screen on a non-null
     * answer. An offline device gets an alert, and a null answer or an error gets a short toast.
     */
    private void openDetailSuiviByWidget(String num) {
        // Clears the stored link first, so a later onCreate does not open the same shipment again.
        DeepLinkManager.getInstance().setCurrentDeepLink(null);
        if (!ConnectionUtils.isConnectInternet(getApplicationContext())) {
            GeneralUtils.showAlertDialog(getApplicationContext(),
                    getResources().getString(R.string.title_unavailable_connection),
                    getResources().getString(R.string.mess_unavailable_connection));
        } else {
            showProgressDialog();

            // The callback below reuses this number when it launches the detail screen.
            final String id = num;

            LPSuiviManager lpSuiviManager = LPSuiviManager.getInstance();
            lpSuiviManager.verifyEligibilityShipment(id, new ILPSuiviManager.VerifyEligibilityShipmentCallBack() {
                @Override
                public void onSuccess(LPSuiviShipment response) {
                    dismissProgressDialog();

                    if (response != null){
                        launchDetailSuiviActivity(id, response);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.suivi_problem_description), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError() {
                    dismissProgressDialog();

                    Toast.makeText(getApplicationContext(), getString(R.string.suivi_problem_description), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Passes the shipment, the number and a true SUIVI_FROM_LIST flag as serializable extras. If
     * no activity can be started, the failure is only logged and the user stays on this screen.
     */
    private void launchDetailSuiviActivity(String mNumSensitive, LPSuiviShipment suiviDetailed) {
        Intent intent = new Intent(getApplicationContext(), LPSuiviDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(LPSuiviConstants.SUIVI_DETAILED, suiviDetailed);
        bundle.putSerializable(LPSuiviConstants.SUIVI_FROM_LIST, true);
        bundle.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE, mNumSensitive);

        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.suivi_main_activity_title);
    }

    private void initViews() {
        // Launch Scan Fragment as Main Fragment
        LaunchScanFragment();
    }

    private void LaunchScanFragment() {

        scanFragment = new LPSuiviScanFragment();
        // Opened without a back-stack entry, so back leaves the activity instead of returning to
        // an empty container.
        mNavigationManager.openNoStack(scanFragment);

    }

    private void LaunchHistoriqueFragment() {

        LPSuiviHistoriqueFragment lpSuiviHistoriqueFragment = new LPSuiviHistoriqueFragment();
        // Replaces whatever is shown in the container, again without adding to the back stack.
        mNavigationManager.openNoStack(lpSuiviHistoriqueFragment);

    }

    public void ChangeEditTextBackground(RxCustomInputTextViewBase mEntry, Drawable style) {

        // Applies the drawable to the inner edit text, not to the custom wrapper view.
        mEntry.getExtendedEditTxt().setBackgroundDrawable(style);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Null until initViews has run; results are forwarded only to the fragment stored in
        // scanFragment.
        if (scanFragment != null) {
            scanFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

}
