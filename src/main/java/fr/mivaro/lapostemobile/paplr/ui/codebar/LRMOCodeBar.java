/*
 * Screen where the user types or scans a barcode, which is then checked against the tracking
 * service before the flow continues. A typed code goes through the Continue button or the Enter
 * key to processCodeBar, which validates it, stores it in the data model and calls
 * onSuccessCodeBarEntered. That method checks connectivity and hands the code to the presenter.
 * The scan button clears the field and opens the camera, and the result returns in
 * onActivityResult. The presenter answers through the LRCodeBarUi methods this activity
 * implements. onSuccessCode then either finishes the activity in modal mode or opens the recipient
 * form.
 */
package fr.mivaro.lapostemobile.paplr.ui.codebar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ad4screen.sdk.Tag;
import com.google.zxing.integration.android.IntentIntegrator;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText;
import fr.mivaro.lapostemobile.paplr.utils.FormValidatorHelper;
import fr.mivaro.lapostemobile.config.utilities.ImeUtil;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.LPConnectionUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

@Tag(name = "A4SPAPLR")
public class LRMOCodeBar extends LRBaseActivity<LRCodeBarPresenter, LRCodeBarPresenter.LRCodeBarUi> implements LRCodeBarPresenter.LRCodeBarUi {

    public static final String ID = "lmro_code_bar";

    @BindView(R.id.codeBarEditText)
    ExtendedEditText mCodeBarEntryField;

    @BindView(R.id.lrmo_scanBar_continue)
    Button mContinueBtn;

    @BindView(R.id.scanBar)
    Button scanBarBtn;
    /**
     * At exactly this length the watcher validates the field; below it, the watcher clears any
     * error display.
     */
    private static final int BAR_CODE_MAX_LENGTH = 13;

    protected final String TAG = "LRMOCodeBar";

    /**
     * A single watcher instance lets onResume remove it and then add it again without stacking
     * duplicates.
     */
    private final MyTextWatcher mTextWatcher = new MyTextWatcher();

    /*
     * Inject the presenter in the Activity
     */
    @Override
    public LRCodeBarPresenter createPresenter() {
        return new LRCodeBarPresenter();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        BoutiqueMainManager.getInstance().getTracker().trackPageCodeBar();
    }


    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to the foreground. Removing the watcher before adding it
        // keeps only one copy attached, so validation does not run several times per keystroke.
        mCodeBarEntryField.getExtendedEditTxt().removeTextChangedListener(mTextWatcher);
        mCodeBarEntryField.getExtendedEditTxt().addTextChangedListener(mTextWatcher);

        // A key-down of Enter hides the keyboard and submits the same way as Continue, and returns
        // true to consume the event. Any other event returns false so normal editing proceeds.
        mCodeBarEntryField.getExtendedEditTxt().setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                ImeUtil.hideSoftInput(this, mCodeBarEntryField);
                onScanBarContinueClicked();
                return true;
            }
            return false;
        });

        // A stored code is put back into the field only outside modal mode.
        if (!TextUtils.isEmpty(getDataModel().getLRCodeBar()) && !isInModalMode()) {
            mCodeBarEntryField.setText(getDataModel().getLRCodeBar());
        }

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Clear the LR code bar and start scan feature
     */

    @OnClick(R.id.scanBar)
    void onScanBarClicked() {
        BoutiqueMainManager.getInstance().getTracker().trackPageFlashCode();
        // Clears the field and its error state before the camera opens, so a failed scan starts
        // from a blank field.
        mCodeBarEntryField.setText("");
        mCodeBarEntryField.setShouldShowError(false);
        //reset data if it's a normal flow, only happened when modal mode off
        if(!isInModalMode())
            LRMDataModel.getInstance().setLRCodeBar("");
        startCameraScanActivity();
    }


    /**
     * On Continue Clicked
     */
    @OnClick(R.id.lrmo_scanBar_continue)
    void onScanBarContinueClicked() {
        //for normal flow, switch to next page
        String codeEntry = mCodeBarEntryField.getText();
        processCodeBar(codeEntry);
    }

    /**
     * If validation fails, the method returns early and the code is neither stored nor sent.
     * Otherwise the code is stored before the connectivity check, so it stays in the data model
     * even when the device is offline.
     */
    private void processCodeBar(String codeBar) {
        boolean validationPass = FormValidatorHelper.validateField(mCodeBarEntryField);
        if (!validationPass) {
            return;
        }
        ImeUtil.hideSoftInput(this, mContinueBtn);
        BoutiqueMainManager.getInstance().getTracker().trackValidSaisieCode();
        getDataModel().setLRCodeBar(codeBar);
        onSuccessCodeBarEntered(codeBar, false);
    }

    private class MyTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Shrinking below 13 characters clears the error. A string of 14 characters clears
            // nothing here and skips validation in afterTextChanged, which only acts at exactly
            // 13.
            if (charSequence.length() < BAR_CODE_MAX_LENGTH) {
                mCodeBarEntryField.setShouldShowError(false);
            }
        }

        public void afterTextChanged(Editable editable) {
            if (editable.length() == BAR_CODE_MAX_LENGTH) {
                // The keyboard is hidden only when the 13-character value passes validation.
                if (FormValidatorHelper.validateField(mCodeBarEntryField)) {
                    ImeUtil.hideSoftInput(getActivity(), mCodeBarEntryField);
                }
            }
        }
    }


    /**
     * On valid code bar entered
     */
    private void onSuccessCodeBarEntered(String codeBar, boolean processCaptureCam) {
        // When offline, only a toast appears; the presenter is not called, so no loader is shown.
        if(LPConnectionUtils.isConnectedToInternet(this)){
            String ccuSynchro = LPConfigProvider.get(this).getCcuSynchro(this);
            getPresenter().CheckSuiviStatus(codeBar, ccuSynchro, processCaptureCam);
        }else
            Toast.makeText(this, getString(R.string.mess_unavailable_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorUi() {
        hideLoader();
        // The toast is posted through runOnUiThread so it works whichever thread the presenter's
        // observer calls from.
        runOnUiThread(() -> {
            Toast.makeText(this, getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void alertLrAlreadyReceived(final String scannedCode, final boolean fromCamera) {

        // Yes sends the code on through the presenter's success path with the original camera
        // flag. No does nothing, so the user stays on this screen.
        GeneralUtils.showAlertDialog(this, null, getString(R.string.lrmp_actived_non_delivred),
                getString(R.string.yes), getString(R.string.no), false, new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        getPresenter().onSuccessCode(scannedCode, fromCamera);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });

    }

    @Override
    public void alertLrAlreadyActivated(String code) {
        // The dialog has a single close button and no listener, so dismissing it leaves the user
        // on this screen.
        GeneralUtils.showAlertDialog(this, null, getString(R.string.lrmo_lettre_already_actived),
                "Fermer", null, false, null);
    }

    @Override
    public void onSuccessCode(String code, boolean processCaptureCam) {
        // Flash-code tracking is recorded only for codes that came from the camera.
        if (processCaptureCam) {
            BoutiqueMainManager.getInstance().getTracker().trackValidFlashCode();
        }
        // In modal mode the activity finishes and returns to whatever opened it; otherwise the
        // flow moves to the recipient form.
        if (isInModalMode())
            finish();
        else
            LRNavigator.navigateToRecipientForm(this);
    }

    /**
     * To start the  Camera scan activity
     */

    private void startCameraScanActivity() {
        LRNavigator.onCodeBarCameraClicked(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results are handled, and a null Intent is ignored. A valid scan goes
        // straight to the network check with processCaptureCam true, skipping processCodeBar. An
        // invalid scan shows the error and puts the raw text, or "" when it is empty, into the
        // field so the user can correct it.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (data != null) {
                String codeBar = data.getStringExtra("SCAN_RESULT");
                if (FormValidatorHelper.isValidBarCode(codeBar))
                    onSuccessCodeBarEntered(codeBar, true);
                else {
                    mCodeBarEntryField.setShouldShowError(true);
                    mCodeBarEntryField.setText(!TextUtils.isEmpty(codeBar) ? codeBar : "");
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.lrmo_code_bar;
    }

    /**
     * The activity serves as its own presenter UI.
     */
    @Override
    public LRCodeBarPresenter.LRCodeBarUi getUi() {
        return this;
    }

}
