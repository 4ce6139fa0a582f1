/*
 * Collects a new email typed twice and submits it to the account service. On save, validated()
 * checks both fields, shows their errors and sends one tracking event listing the failures. Then a
 * connectivity check runs, the button is disabled and callUpdateEmail asks the CCU manager to
 * change the email. Success refreshes the shop credentials, closes this screen and opens a
 * confirmation popin; failure shows an alert and makes the button clickable again. Focus on either
 * field sends a click tracking event, and the field is identified by the tag set in initView.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsCcu;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.ValidatorUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

public class ParametresModifyEmailActivity extends AbstractActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static String TAG = "ParametresModifyEmailActivity";

    private CustomTextView mTxtEmailShow;
    private ValidatedEditText mEdtEmail;
    private ValidatedEditText mEdtEmailRepeat;
    private CustomButton mBtnEnregister;

    private JavascriptBridge mJSBridge;
    /**
     * Set true in onResume and false in onPause, so it reflects whether the screen is in the
     * foreground.
     */
    private boolean isVisible;

    @Override
    public void initView() {
        mTxtEmailShow = (CustomTextView) findViewById(R.id.txt_email_show);
        mEdtEmail = (ValidatedEditText) findViewById(R.id.edt_email);
        // The tag stores the field's own resource id so onFocusChange can tell the two inner edit
        // texts apart with a switch.
        mEdtEmail.getEditText().setTag(R.id.edt_email);

        mEdtEmailRepeat = (ValidatedEditText) findViewById(R.id.edt_email_repeat);
        mEdtEmailRepeat.getEditText().setTag(R.id.edt_email_repeat);

        mBtnEnregister = (CustomButton) findViewById(R.id.btn_enregister);
        mBtnEnregister.setOnClickListener(this);

        GeneralUtils.setupUI(this, findViewById(R.id.root_modify_email));

        mJSBridge = new JavascriptBridge(this);

        mEdtEmail.getEditText().setOnFocusChangeListener(this);
        mEdtEmailRepeat.getEditText().setOnFocusChangeListener(this);
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.ccu_title_adresse_email);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_parametres_modify_email;
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }

    @Override
    protected void onResume() {
        isVisible = true;
        // Reloaded on each resume, so the current email is always the stored value rather than one
        // cached at creation.
        mTxtEmailShow.setText(SecurePreferences.getInstance(this).getString(this, "CURRENT_EMAIL", ""));
        mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::modif_email", "", "8", "");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_enregister:
                if (validated()) {

                    // The connectivity check runs only after validation passes, so field errors
                    // are shown first, and when offline no request is sent and the button stays
                    // enabled.
                    if (!ConnectionUtils.isConnectInternet(this)) {
                        GeneralUtils.showAlertDialog(this, getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_connection), getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_mess_connection));
                        return;
                    }
                    // Blocks repeated taps while the request is pending; onError restores it, and
                    // on success delayCustomButtonEnable handles it.
                    mBtnEnregister.setClickable(false);
                    // Only the first field's text is sent; the repeat field serves only the
                    // equality check in validated().
                    callUpdateEmail(mEdtEmail.getText());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The cast holds because only the two edit texts tagged in initView have this listener; a
        // focus loss (b false) sends nothing.
        int id = (Integer) view.getTag();
        switch (id) {
            case R.id.edt_email:
                if (b) {
                    mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::modif_email::champ_email", "", "8", "action");
                }
                break;

            case R.id.edt_email_repeat:
                if (b) {
                    mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::modif_email::champ_repeter_email", "", "8", "action");
                }
                break;

            default:
                break;
        }
    }

    private void callUpdateEmail(String newEmail) {
        LPBaseCcuManager.newInstance().updateUserEmail(this, newEmail, new CcuManager.UpdateUserEmailCallback() {
            @Override
            public void onSuccess() {
                // After the email changes, the shop manager is asked to refresh its stored
                // credentials for this context.
                BoutiqueMainManager.getInstance().updateHybrisCredentials(ParametresModifyEmailActivity.this);

                GeneralUtils.delayCustomButtonEnable(mBtnEnregister);
                // This screen finishes before the confirmation starts, so when the confirmation
                // closes the user goes back to the screen below, not to this form.
                finish();
                Intent intent = new Intent(ParametresModifyEmailActivity.this, ParametresModifyEmailDoneActivity.class);
                GeneralUtils.gotoPopinActivity(ParametresModifyEmailActivity.this, intent);
            }

            @Override
            public void onError(String error) {
                // The user gets a generic "service unavailable" message; the server's error text
                // goes only to the debug log.
                UtilsCcu.showAlertDialog(ParametresModifyEmailActivity.this, getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_attention), getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_message_unavailable_sevice));
                Log.d(TAG, error);
                mBtnEnregister.setClickable(true);
            }
        });
    }

    /**
     * Checks every field even after a failure, so all errors show together. The first field's
     * error text is chosen before the check: "required" when empty, otherwise "invalid email", and
     * it only appears if validateEmail fails. The repeat field is checked in order: empty, then
     * format, then exact match with the first field. Each failure appends that field's tracking
     * fragment to error, which starts as "erreur".
     */
    protected boolean validated() {
        boolean validated = true;
        String error = "erreur";

        if (mEdtEmail.getText().equalsIgnoreCase("")) {
            mEdtEmail.setErrorText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_msg_error_field_requried));
        } else {
            mEdtEmail.setErrorText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_msg_error_email));
        }
        if (!(new ValidatorUtils().validateEmail(mEdtEmail.getText()))) {
            mEdtEmail.setShowErrorState(true);
            error +=  GeneralUtils.getErrorTracking(mEdtEmail);

            validated = false;
        } else {
            mEdtEmail.setShowErrorState(false);
        }

        if (mEdtEmailRepeat.getText().isEmpty()) {
            mEdtEmailRepeat.setErrorText(getString(R.string.msg_error_field_requried));
            mEdtEmailRepeat.setShowErrorState(true);
            error +=  GeneralUtils.getErrorTracking(mEdtEmailRepeat);

            validated = false;
        } else {
            if (!(new ValidatorUtils().validateEmail(mEdtEmailRepeat.getText()))) {
                mEdtEmailRepeat.setErrorText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_msg_error_email));
                mEdtEmailRepeat.setShowErrorState(true);
                error +=  GeneralUtils.getErrorTracking(mEdtEmailRepeat);

                validated = false;
            } else {
                mEdtEmailRepeat.setShowErrorState(false);
                if (mEdtEmail.getText().equals(mEdtEmailRepeat.getText())) {
                    mEdtEmailRepeat.setShowErrorState(false);
                } else {
                    mEdtEmailRepeat.setErrorText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_msg_error_email_different));
                    mEdtEmailRepeat.setShowErrorState(true);
                    error +=  GeneralUtils.getErrorTracking(mEdtEmailRepeat);

                    validated = false;
                }
            }
        }

        // One tracking event is sent for the whole form, with every failing field's fragment
        // joined into the page name after "modif_email_".
        if (!validated) {
            mJSBridge.trackingModulesCCU("page", String.format("mon_compte::parametres_compte::modif_email_%s", error), "", "8", "");
        }
        return validated;
    }
}
