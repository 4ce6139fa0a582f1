/*
 * Shows a menu of three entries for saved shipment tracking and sends each tap to a tracking
 * screen. initView finds the three layouts and registers this activity as their click listener.
 * onClick switches on the tapped view's id and opens either the tracking list with an in-progress
 * or an old type, or the new-tracking screen. Both launch helpers catch ActivityNotFoundException
 * and only log it, so a missing target leaves the user on this menu.
 */
package fr.mivaro.lapostemobile.gui.ewp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviListActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;

import timber.log.Timber;

public class SavedSentTrackingActivity extends AbstractActivity implements View.OnClickListener {

    private LinearLayout mInProgressMenu;

    private LinearLayout mNewMenu;

    private LinearLayout mOldMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mInProgressMenu = (LinearLayout) findViewById(R.id.sub_menu_saved_sent_tracking_in_progress);
        mNewMenu = (LinearLayout) findViewById(R.id.sub_menu_saved_sent_tracking_new);
        mOldMenu = (LinearLayout) findViewById(R.id.sub_menu_saved_sent_tracking_old);

        // The activity itself listens to all three entries, so onClick must handle every id
        // registered here.
        InstrumentationCallbacks.setOnClickListenerCalled(mInProgressMenu, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mNewMenu, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mOldMenu, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_saved_sent_tracking;
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.saved_sent_tracking_title);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sub_menu_saved_sent_tracking_in_progress:
                launchListSuivisActivity(LPSuiviConstants.SUIVIS_EN_COURS);
                break;

            case R.id.sub_menu_saved_sent_tracking_new:
                launchNewSuivi();
                break;

            case R.id.sub_menu_saved_sent_tracking_old:
                launchListSuivisActivity(LPSuiviConstants.SUIVIS_OLD);
                break;

            // Reached only for a view other than the three registered ones; nothing is launched.
            default:
                Timber.d(getClass().getSimpleName(), "no item selected");
                break;
        }
    }

    /**
     * Opens the new-tracking screen with no extras.
     */
    private void launchNewSuivi(){
        final Intent intent = new Intent(SavedSentTrackingActivity.this, LPSuiviMainActivity.class);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }

    /**
     * Puts the list type in a Bundle under TYPE_SUIVIS and attaches it to the intent. The two
     * callers pass either SUIVIS_EN_COURS or SUIVIS_OLD.
     */
    private void launchListSuivisActivity(String type) {
        Intent intent = new Intent(SavedSentTrackingActivity.this, LPSuiviListActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(LPSuiviConstants.TYPE_SUIVIS, type);
        intent.putExtras(data);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }
}
