/*
 * Lists the shipments saved as tracking favourites and opens their details. Every onResume
 * rebuilds the screen through initData, which reads the favourites from the database and shows
 * either the empty-state block or a new LPSuiviHistoriqueAdapter; deleting an item runs initData
 * again. A tapped item is first checked for connectivity. Its eligibility is then verified through
 * the suivi manager behind a progress dialog, and a non-null shipment starts the detail activity.
 * When the intent carries the clickFirstItem extra, the first row is opened automatically, at most
 * once per process, guarded by a static flag.
 */
package fr.mivaro.lapostemobile.gui.extras;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviDetailActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.suivi.adapters.LPSuiviHistoriqueAdapter;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.models.OnSuiviItemClickListener;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

import java.util.List;

public class LPSuiviHistoriqueActivity extends AbstractActivity implements OnSuiviItemClickListener{

    /**
     * The recycler view that contains the list of shipments to track
     */
    private RecyclerView mListSuivis;

    /**
     * The recycler view adapter to fill the list of shipments
     */
    private RecyclerView.Adapter mSuiviRvAdapter;

    /**
     * the view to get the title of the list of shipments
     */
    private  CustomTextView mTitleSuivi;

    /**
     * the view to get the layout which will contains the text and the button
     * when there is no Suivi to display
     */
    private LinearLayout mBlocSuiviVide;

    /**
     * the text which contains the message and will redirect the user to the
     * search screen
     */
    private CustomTextView mBtnRedirectionSuivi;

    /**
     * Suivi Manager object to make service calls
     */
    private ILPSuiviManager suiviManager;

    /**
     * The flag is static, so it outlives each instance of this activity. Once set, later launches
     * with clickFirstItem no longer open the first row automatically.
     */
    public static boolean navigatedToSuiviDetailsOnce = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only at creation, so changes made on other screens
        // show when the user comes back.
        initData();
    }

    @Override
    public void initView() {

        // get references for the views
        mListSuivis = (RecyclerView) findViewById(R.id.suivi_list_historique);
        mBlocSuiviVide = (LinearLayout) findViewById(R.id.bloc_suivi);
        mBtnRedirectionSuivi = (CustomTextView) findViewById(R.id.txt_redirection);
        mTitleSuivi = (CustomTextView) findViewById(R.id.suivi_historique_title);
    }

    private void initData(){
        suiviManager = LPSuiviManager.getInstance();
        // savedSuivis is kept for the auto-open check at the end of this method. Each
        // loadSuiviFavorite call runs a new query.
        List<FavoriteModel> savedSuivis = loadSuiviFavorite();
        // check the size of suivi favorites, this will be the selector
        // to display the list of shipments or the view warning the user that there is no suivi
        // to track
        if (loadSuiviFavorite().size() < 1) {
            // With no favourites, the title is hidden and the block inviting the user to search is
            // shown.
            mTitleSuivi.setVisibility(View.GONE);
            mBlocSuiviVide.setVisibility(View.VISIBLE);

        } else {
            mTitleSuivi.setVisibility(View.VISIBLE);
            mBlocSuiviVide.setVisibility(View.GONE);

            // fill the list or item suivi
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mListSuivis.setLayoutManager(layoutManager);
            mSuiviRvAdapter = new LPSuiviHistoriqueAdapter(loadSuiviFavorite(), this);
            mListSuivis.setAdapter(mSuiviRvAdapter);
        }

        // set on click listener for the text which will redirect the user
        // to the search screen
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnRedirectionSuivi, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // start LPSuiviMainActivity
                final Intent startMainSuiviActivity = new Intent(getApplicationContext(), LPSuiviMainActivity.class);
                startActivity(startMainSuiviActivity);
            }
        });

        // All three conditions must hold: the first row has not yet been opened in this process,
        // the intent asked for it, and at least one favourite exists. The click is posted 1 ms
        // later through the main thread queue so that the RecyclerView can lay out its rows first.
        // findViewHolderForAdapterPosition only finds a row that has already been laid out.
        if (!navigatedToSuiviDetailsOnce && getIntent().getBooleanExtra("clickFirstItem", false) && savedSuivis.size() > 0) {
            new Handler().postDelayed(()-> {
                // The flag is set inside the posted task, so it changes only when the automatic
                // click actually runs.
                navigatedToSuiviDetailsOnce = true;
                mListSuivis.findViewHolderForAdapterPosition(0).itemView.performClick();
            }, 1L);
        }
    }

    @Override
    public String getTitleBarTitle() {        
        return getResources().getString(R.string.suivit);        
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.dark_gray_text);

    }

    /**
     * Gets the singleton DatabaseManager and returns the favourites that its favourite helper
     * reports for the key SVE_NUM.
     */
    private List<FavoriteModel> loadSuiviFavorite() {
        final DatabaseManager mDatabaseManager = DatabaseManager.getInstance(this);
        return mDatabaseManager.getFavoriteHelper().getAllFavorites("SVE_NUM");
    }

    @Override
    public void onSuiviItemCliked(final String suiviNumber) {
        // When offline, only an alert is shown and no request is made.
        if(!ConnectionUtils.isConnectInternet(LPSuiviHistoriqueActivity.this)){
            GeneralUtils.showAlertDialog(LPSuiviHistoriqueActivity.this,
                    getResources().getString(R.string.title_unavailable_connection),
                    getResources().getString(R.string.mess_unavailable_connection));
        }else {
            // The progress dialog is dismissed in both onSuccess and onError, so either outcome of
            // the call closes it.
            showProgressDialog();
            suiviManager.verifyEligibilityShipment(suiviNumber, new ILPSuiviManager.VerifyEligibilityShipmentCallBack() {
                @Override
                public void onSuccess(LPSuiviShipment shipment) {
                    dismissProgressDialog();
                    // On a null shipment the user gets the problem alert and stays on the list.
                    if (shipment != null) {
                        launchDetailSuiviActivity(suiviNumber, shipment);
                    } else {
                        showAlertDialog(getString(R.string.suivi_problem_title),
                                getString(R.string.suivi_problem_description));
                    }
                }

                @Override
                public void onError() {
                    // On error the dialog closes and the user sees no message.
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onSuiviDeleteCliked() {
        // Rebuilds the whole screen, which also switches to the empty block when the last
        // favourite has been deleted.
        initData();
    }

    /**
     * The detail screen receives three serializable extras: the shipment, a true SUIVI_FROM_LIST
     * flag and the tracking number. If the activity cannot be found, the error is only logged.
     */
    private void launchDetailSuiviActivity(String suiviNumber, LPSuiviShipment shipment) {
        Intent intent = new Intent(LPSuiviHistoriqueActivity.this, LPSuiviDetailActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(LPSuiviConstants.SUIVI_DETAILED, shipment);
        data.putSerializable(LPSuiviConstants.SUIVI_FROM_LIST, true);
        data.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE, suiviNumber);
        intent.putExtras(data);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }
    /**
     * The dialog cannot be cancelled, so it closes only through its OK button.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(LPSuiviHistoriqueActivity.this);
        builder1.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public int getContentViewId() {
        return R.layout.suivi_historique_fragment;
    }
}
