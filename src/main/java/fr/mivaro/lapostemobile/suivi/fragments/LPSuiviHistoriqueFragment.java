/*
 * Shows the stored tracking favorites in a vertical list and, when a row is tapped, checks that
 * shipment online before opening its detail screen. initViews builds the RecyclerView once from
 * favorites read through DatabaseManager, with this fragment as the adapter's click listener. A
 * tap first checks connectivity, then shows a progress dialog and calls verifyEligibilityShipment.
 * A non-null shipment opens LPSuiviDetailActivity with the shipment, a from-list flag and the
 * tapped id. A null shipment or an error shows the same problem alert. Delete taps do nothing.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviDetailActivity;
import fr.mivaro.lapostemobile.suivi.adapters.LPSuiviHistoriqueAdapter;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviAbstractFragment;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.models.OnSuiviItemClickListener;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.List;

public class LPSuiviHistoriqueFragment extends LPSuiviAbstractFragment implements OnSuiviItemClickListener {

    /**
     * Must already be bound when initViews runs, since initSuiviRv uses it straight away.
     */
    @BindView(R.id.suivi_list_historique)
    RecyclerView mListSuivis;
    /**
     * Assigned in initViews after the list is built; the click handler below calls
     * LPSuiviManager.getInstance() itself instead of reading this field.
     */
    ILPSuiviManager suiviManager;

    private RecyclerView.Adapter mSuiviRvAdapter;

    @Override
    protected void initViews() {
        // The list is built before the manager is assigned; nothing on the list-building path
        // reads suiviManager.
        initData();
        suiviManager = LPSuiviManager.getInstance();
    }

    private void initData() {
        initSuiviRv();
    }

    private void initSuiviRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mListSuivis.setLayoutManager(layoutManager);
        // The favorites are read once, here; nothing in this fragment reloads them, so database
        // changes appear only when the views are built again.
        mSuiviRvAdapter = new LPSuiviHistoriqueAdapter(loadSuiviFavorite(), this);
        mListSuivis.setAdapter(mSuiviRvAdapter);
    }

    private List<FavoriteModel> loadSuiviFavorite() {
        // Reads favorites through the shared DatabaseManager, passing "SVE_NUM" to getAllFavorites
        // as its argument.
        return DatabaseManager.getInstance(getContext()).getFavoriteHelper().getAllFavorites("SVE_NUM");
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.suivi_historique_fragment;
    }

    @Override
    public void onSuiviItemCliked(final String id) {
        // When offline, the fragment only shows an alert and returns, so no progress dialog is
        // opened and no request is made.
        if(!ConnectionUtils.isConnectInternet(getContext())){
            GeneralUtils.showAlertDialog(getContext(), getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            return;
        }

        // Both callbacks dismiss this dialog first, so it closes whether the check succeeds,
        // returns null or fails.
        showProgressDialog();
        LPSuiviManager.getInstance().verifyEligibilityShipment(id, new ILPSuiviManager.VerifyEligibilityShipmentCallBack() {
            @Override
            public void onSuccess(LPSuiviShipment mSuivi) {
            dismissProgressDialog();
                if(mSuivi != null){
                    launchDetailSuiviActivity(id, mSuivi);
                } else {
                    mHost.showAlertDialog(getString(R.string.suivi_problem_title),getString(R.string.suivi_problem_description));
                }
            }

            @Override
            public void onError() {
            dismissProgressDialog();
            mHost.showAlertDialog(getString(R.string.suivi_problem_title),getString(R.string.suivi_problem_description));
            }
        });
    }

    private void launchDetailSuiviActivity(String id, LPSuiviShipment mSuivi) {
        Intent detail_suivi = new Intent(getContext(), LPSuiviDetailActivity.class);
        Bundle bundle = new Bundle();
        // Three extras travel together: the serialized shipment, a true from-list flag and the
        // tapped id, under keys from LPSuiviConstants.
        bundle.putSerializable(LPSuiviConstants.SUIVI_DETAILED, mSuivi);
        bundle.putSerializable(LPSuiviConstants.SUIVI_FROM_LIST,true);
        bundle.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE,id);
        detail_suivi.putExtras(bundle);
                try {
                    this.startActivity(detail_suivi);
                } catch (ActivityNotFoundException e) {
                    // A missing activity is only logged, with an empty tag; the user sees nothing.
                    Log.e("", "Couldn't find activity:", e);
                }
    }

    @Override
    public void onSuiviDeleteCliked() { }

    @Override
    protected boolean showInFullScreen() {
        return false;
    }
}
