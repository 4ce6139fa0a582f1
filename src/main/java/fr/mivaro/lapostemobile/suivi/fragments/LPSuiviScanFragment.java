/*
 * Lets the user type or scan a parcel tracking number, checks its format, fetches the shipment
 * from the tracking service and opens SuiviHomePageImplActivity with the result. A typed number
 * goes through the validate button's listener and a scanned one arrives in onActivityResult. Both
 * paths set isFromScan and then call getDetailSuiviByWs, and that flag picks the tracking tag sent
 * on success. Each fetch builds a new LPSuiviService and keeps it in repository so onDestroy can
 * clean it. Failures and missing data appear in mHost's alert dialog, and initViews requires the
 * host activity to be an LPSuiviMainActivity.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository;
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment;
import fr.mivaro.lapostemobile.newsuivi.framework.remote.LPSuiviService;
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.SuiviTagsRepository;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText;
import fr.mivaro.lapostemobile.paplr.utils.FormValidatorHelper;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviDetailActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviAbstractFragment;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.suiviv2.SuiviHomePageImplActivity;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LPSuiviScanFragment extends LPSuiviAbstractFragment {

    private static final String TAG = LPSuiviScanFragment.class.getSimpleName();

    /**
     * Picks which tracking tag is sent. onActivityResult sets it to true and the validate button
     * sets it back to false.
     */
    private boolean isFromScan = false;
    @BindView(R.id.suivi_edit_text_number)
    ExtendedEditText mEdtSuiviCode;

    @BindView(R.id.suivi_btn_validate)
    Button mBtnValidate;

    @BindView(R.id.suivi_btn_open_scanbar)
    Button mBtnOpenScanBar;

    private FavoriteTableHelper mFavoriteTableHelper;

    SuiviRepository repository;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                mEdtSuiviCode.setText(result.getText());
                mBtnValidate.performClick();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
            Log.e("possibleResultPoints", "resultPoints");
        }
    };

    /**
     * Listent event click scan button.
     */
    @OnClick(R.id.suivi_btn_open_scanbar)
    void onScanBarClicked() {

        // The flash-code page tag is sent before the activity check below, so it is counted even
        // when the scanner cannot start.
        BoutiqueMainManager.getInstance().getTracker().trackPageFlashCode();

        // Start ScanCode activity
        mEdtSuiviCode.setText("");
        mEdtSuiviCode.setShouldShowError(false);

        startCameraScanActivity();
    }

    /**
     * Shows the progress dialog, then asks a fresh LPSuiviService, built with the stored session
     * token, for the shipment. It passes the customer id and whether the user is signed in. Both
     * callbacks dismiss the dialog. A non-null shipment sends the scan or validate tag, according
     * to isFromScan, and opens the shipment screen. A null shipment or an error shows the problem
     * alert, and for an error the alert text is the exception message.
     */
    private void getDetailSuiviByWs(String suiviCode) {
        mHost.showProgressDialog();


        // Each call replaces repository, so onDestroy cleans only the most recent service.
        repository = new LPSuiviService(
                getCcuToken(), getContext());

        repository.getShipment(getCustomerId(), suiviCode, isUserConnected(), new SingleObserver<Shipment>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Shipment shipment) {
                dismissProgressDialog();

                if (shipment != null) {
                    if (isFromScan) {
                        SuiviTagsRepository.Companion.getInstance().trackClickNewSuiviScan();
                    } else {
                        SuiviTagsRepository.Companion.getInstance().trackClickNewSuiviValidate();
                    }

                    launchNewSuiviModule(shipment);

                } else {
                    mHost.showAlertDialog(
                            getString(R.string.suivi_problem_title),
                            getString(R.string.suivi_problem_description));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                e.printStackTrace();

                mHost.showAlertDialog(
                        getString(R.string.suivi_problem_title),
                        e.getMessage());
            }


        });


    }

    private String getCustomerId() {
        // Returns null instead of failing when no user info is loaded, and the service receives
        // that null unchanged.
        if (UserSetting.getInstance().getUserInfo() == null) return null;
        return UserSetting.getInstance().getUserInfo().getCustomerId();
    }

    private String getCcuToken() {
        // Reads the session token from secure preferences under CURRENT_TOKEN, falling back to the
        // given default when none is stored.
        return SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_TOKEN", "");
    }

    private boolean isUserConnected() {
        return LPAccountManager.getInstance().isUserConnected(getContext());
    }

    //************************************************** Override Methods *************************************************//

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.suivi_scan_fragment;
    }

    @Override
    protected boolean showInFullScreen() {
        return false;
    }

    //************************************************** Override Methods *************************************************//

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initViews() {
        // The host is cast to LPSuiviMainActivity, so hosting this fragment in any other activity
        // throws ClassCastException here. When the static numSuivi is set, it prefills the field.
        LPSuiviMainActivity currentActivity = (LPSuiviMainActivity) getActivity();
        if (LPSuiviMainActivity.numSuivi != null) {
            mEdtSuiviCode.setText(((LPSuiviMainActivity) getActivity()).numSuivi);
        }

        // Init datas
        initDatas();

        // Invoke listeners
        initListeners();
    }

    private void initDatas() {
        mFavoriteTableHelper = DatabaseManager.getInstance(getContext()).getFavoriteHelper();
    }

    private void initListeners() {

        // Only this call attaches the validate listener; the binding class wires just the scan
        // button.
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnValidate, btn_validate_onclicklistener);
    }

    /**
     * Picks one of four outcomes for the current text. Empty text shows the required-field error.
     * A valid tracking format with a connection fetches the shipment. A valid format without a
     * connection shows the unavailable-connection alert. Anything else shows the enter-a-number
     * error. The format check sees the text as typed, while the fetch receives it trimmed.
     */
    private View.OnClickListener btn_validate_onclicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {


            if (TextUtils.isEmpty(mEdtSuiviCode.getText())) {
                mEdtSuiviCode.setShouldShowError(true);
                mEdtSuiviCode.setErrorText(getString(R.string.suivi_msg_error_field_requried));

            } else if (FormValidatorHelper.isValidBarCodeSuivi(mEdtSuiviCode.getText())) {

                // Check connect internet
                if (ConnectionUtils.isConnectInternet(LPSuiviScanFragment.this.getActivity())) {
                    // Resets the flag a previous scan may have set, so this fetch is tagged as a
                    // validate.
                    isFromScan = false;

                    getDetailSuiviByWs(mEdtSuiviCode.getText().trim());

                } else {
                    mHost.showAlertDialog(
                            getString(R.string.suivi_problem_title),
                            getString(R.string.mess_unavailable_connection));
                }
            } else {
                mEdtSuiviCode.setShouldShowError(true);
                mEdtSuiviCode.setErrorText(getString(R.string.suivi_saisir_numero));
            }
        }
    };

    private void launchDetailSuiviActivity(final String number, LPSuiviShipment shipment) {
        Intent detailsActivity = new Intent(mHost, LPSuiviDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(LPSuiviConstants.SUIVI_DETAILED, shipment);
        b.putSerializable(LPSuiviConstants.SUIVI_FROM_LIST, false);
        b.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE, number);
        detailsActivity.putExtras(b);
        try {
            mHost.startActivity(detailsActivity);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }

    /**
     * Hands the fetched Shipment to SuiviHomePageImplActivity as a Serializable extra under
     * extra_searched_shipment. If no activity matches, the error is only logged and the user stays
     * on this screen.
     */
    private void launchNewSuiviModule(Shipment shipment) {
        Intent detailsActivity = new Intent(mHost, SuiviHomePageImplActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("extra_searched_shipment", shipment);

        detailsActivity.putExtras(b);
        try {
            mHost.startActivity(detailsActivity);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }


    //****************************************** Override Methods *******************************************//

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results with IntentIntegrator's request code are handled. A null intent is ignored
        // and leaves the field as onScanBarClicked left it.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (intent != null) {
                String suiviCode = intent.getStringExtra("SCAN_RESULT");
                // Line feeds are stripped for both the format check and the fetch.
                if (suiviCode != null && FormValidatorHelper.isValidBarCodeSuivi(suiviCode.replace("\n", ""))) {
                    isFromScan = true;
                    getDetailSuiviByWs(suiviCode.replace("\n", ""));
                } else {
                    // A missing or badly formatted result makes no fetch. It puts the raw text,
                    // line feeds included, back in the field and shows the error, so the user can
                    // correct it and validate.
                    mEdtSuiviCode.setShouldShowError(true);
                    mEdtSuiviCode.setText(TextUtils.isEmpty(suiviCode) ? "" : suiviCode);
                }

            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // repository stays null until the first fetch, hence the check.
        if (repository != null) {
            repository.clean();
        }

    }

    private void startCameraScanActivity() {

        // The scanner starts only while the fragment is attached to an activity; otherwise the tap
        // just clears the field.
        Activity activity = getActivity();

        if (activity != null) {
            LRNavigator.onCodeBarCameraClicked(getActivity());
        }
    }

}
