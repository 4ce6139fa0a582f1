/*
 * Lets the user change the account password. Three validated fields hold the current password, the
 * new one and its repetition, and the save button runs validated() before sending the change. A
 * send first checks the internet connection, then disables the button and calls
 * callUpdatePassword. Its callback either closes this screen and opens the confirmation popin, or
 * shows an alert and re-enables the button. Page views, field focus and validation failures are
 * reported through the JavaScript bridge under keys starting with
 * mon_compte::parametres_compte::modif_mdp.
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
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.ValidatorUtils;

public class ParametresModifyPasswordActivity extends AbstractActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static String TAG = "ParametresModifyPasswordActivity";

    /**
     * Each wrapper exposes an inner EditText. initView tags those inner views with their own
     * layout ids so that onFocusChange can tell them apart.
     */
    private ValidatedEditText mEdtOldPass, mEdtNewPass, mEdtNewPassConfirm;

    private CustomButton mBtnEnregister;

    /**
     * Created in initView and used for every analytics event on this screen: page view, field
     * focus and validation errors.
     */
    private JavascriptBridge mJSBridge;

    @Override
    public int getContentViewId() {
        return R.layout.activity_parametres_modify_password;
    }

    @Override
    public void initView() {
        mEdtOldPass = (ValidatedEditText) findViewById(R.id.edt_old_pass);
        mEdtNewPass = (ValidatedEditText) findViewById(R.id.edt_new_pass);
        mEdtNewPassConfirm = (ValidatedEditText) findViewById(R.id.edt_new_pass_confirm);

        // The tag is the view id boxed as an Integer. onFocusChange unboxes it with an int cast,
        // so any view given this listener needs such a tag.
        mEdtOldPass.getEditText().setTag(R.id.edt_old_pass);
        mEdtNewPass.getEditText().setTag(R.id.edt_new_pass);
        mEdtNewPassConfirm.getEditText().setTag(R.id.edt_new_pass_confirm);

        mBtnEnregister = (CustomButton) findViewById(R.id.btn_enregister);
        mBtnEnregister.setOnClickListener(this);

        GeneralUtils.setupUI(this, findViewById(R.id.root_modify_email));
        mJSBridge = new JavascriptBridge(this);

        mEdtOldPass.getEditText().setOnFocusChangeListener(this);
        mEdtNewPass.getEditText().setOnFocusChangeListener(this);
        mEdtNewPassConfirm.getEditText().setOnFocusChangeListener(this);

    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.ccu_title_modify_pass);
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }

    @Override
    protected void onResume() {
        mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::modif_mdp", "", "8", "");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Field validation runs before the connectivity check, so errors show even when offline.
        // The button is locked only once both checks pass.
        if (v.getId() == R.id.btn_enregister) {
            if (validated()) {
                if (!ConnectionUtils.isConnectInternet(this)) {
                    UtilsCcu.showAlertDialog(this,
                            getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_connection),
                            getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_mess_connection));
                    return;
                }
                // Blocks a second submission while the request is pending. Only a failed request
                // makes the button clickable again.
                mBtnEnregister.setClickable(false);
                callUpdatePassword(mEdtOldPass.getText(), mEdtNewPass.getText());
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the three password fields register this listener, and only a field gaining focus is
        // tracked. Losing focus falls through silently.
        switch ((int) v.getTag()) {
            case R.id.edt_old_pass:
                if (hasFocus) {
                    mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::modif_mdp::champ_mdp_actuel", "", "8", "action");
                }
                break;
            case R.id.edt_new_pass:
                if (hasFocus) {
                    mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::modif_mdp::champ_nouveau_mdp", "", "8", "action");

                }
                break;
            case R.id.edt_new_pass_confirm:
                if (hasFocus) {
                    mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::modif_mdp::champ_repeter_mdp", "", "8", "action");

                }
                break;
            default:
                break;
        }
    }

    /**
     * Call API change password
     */
    private void callUpdatePassword(String oldPass, String newPass) {
        // Each outcome of the callback either leaves the screen or re-enables the save button.
        // This releases the lock set in onClick whenever the change does not go through.
        LPBaseCcuManager.newInstance().updatePassword(this, oldPass, newPass, new CcuManager.UpdatePasswordCallback() {

            @Override
            public void onSuccess(String entity) {
                // Only an empty entity counts as success. Any other content shows the
                // service-unavailable alert, the same as onError.
                if (entity.length() == 0) {
                    // This form is finished before the confirmation starts, so the confirmation's
                    // continue button returns to the screen before this one, not back to the form.
                    finish();
                    Intent intent = new Intent(ParametresModifyPasswordActivity.this, ParametresModifyPasswordDoneActivity.class);
                    GeneralUtils.gotoPopinActivity(ParametresModifyPasswordActivity.this, intent);
                } else {
                    UtilsCcu.showAlertDialog(ParametresModifyPasswordActivity.this,
                            getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_attention),
                            getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_message_unavailable_sevice));
                    mBtnEnregister.setClickable(true);
                }

            }

            @Override
            public void onError(String error) {
                UtilsCcu.showAlertDialog(ParametresModifyPasswordActivity.this,
                        getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_attention),
                        getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_message_unavailable_sevice));
                Log.d(TAG, error);
                mBtnEnregister.setClickable(true);

            }
        });
    }

    /**
     * Checks the fields in order and sets or clears each one's error state. It builds a tracking
     * key that starts with "erreur" and gains a GeneralUtils.getErrorTracking suffix for each
     * failing field. Every field is examined so that all errors show at once. Example: an empty
     * current password and a mismatched confirmation give "erreur" plus two suffixes.
     */
    protected boolean validated() {
        boolean result = true;
        String trackingError = "erreur";
        if (mEdtOldPass.getText().isEmpty()) {
            mEdtOldPass.setErrorText(getString(R.string.msg_error_password_empty));
            mEdtOldPass.setShowErrorState(true);
            trackingError = trackingError + GeneralUtils.getErrorTracking(mEdtOldPass);
            result = false;
        } else {
            // The error state is cleared first and set again only if the format check fails.
            mEdtOldPass.setShowErrorState(false);
            if (ValidatorUtils.validatePassword(mEdtOldPass.getText())) {
                mEdtOldPass.setShowErrorState(false);
            } else {
                mEdtOldPass.setErrorText(getString(R.string.ccu_msg_error_old_password_format));
                mEdtOldPass.setShowErrorState(true);
                trackingError = trackingError + GeneralUtils.getErrorTracking(mEdtOldPass);
                result = false;
            }
        }

        // A disabled new-password field ends validation at once. The key is rebuilt from the
        // current-password field alone and sent here, and the confirmation field is never
        // examined.
        if (!mEdtNewPass.getEditText().isEnabled()) {
            trackingError = "erreur" + GeneralUtils.getErrorTracking(mEdtOldPass);
            mJSBridge.trackingModulesCCU("page", String.format("mon_compte::parametres_compte::modif_mdp_%s", trackingError), "", "8", "");

            return false;
        } else {
            if (mEdtNewPass.getText().isEmpty()) {
                mEdtNewPass.setErrorText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_msg_error_field_requried));
                mEdtNewPass.setShowErrorState(true);
                trackingError = trackingError + GeneralUtils.getErrorTracking(mEdtNewPass);
                result = false;
            } else {
                mEdtNewPass.setShowErrorState(false);
                if (ValidatorUtils.validatePassword(mEdtNewPass.getText())) {
                    mEdtNewPass.setShowErrorState(false);
                } else {
                    mEdtNewPass.setErrorText(getString(R.string.ccu_msg_error_new_password_format));
                    mEdtNewPass.setShowErrorState(true);
                    trackingError = trackingError + GeneralUtils.getErrorTracking(mEdtNewPass);

                    result = false;
                }

            }
        }

        // A disabled confirmation field returns false without sending any tracking event, unlike
        // the disabled new-password case above.
        if (!mEdtNewPassConfirm.getEditText().isEnabled()) {
            return false;
        } else {
            if (mEdtNewPassConfirm.getText().isEmpty()) {
                mEdtNewPassConfirm.setErrorText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_msg_error_field_requried));
                mEdtNewPassConfirm.setShowErrorState(true);
                trackingError = trackingError + GeneralUtils.getErrorTracking(mEdtNewPassConfirm);

                result = false;
            } else {
                mEdtNewPassConfirm.setShowErrorState(false);
                // Format is checked before equality. A badly formed confirmation therefore reports
                // the format message even when it matches the new password.
                if (ValidatorUtils.validatePassword(mEdtNewPassConfirm.getText())) {
                    mEdtNewPassConfirm.setShowErrorState(false);
                    String newPass = mEdtNewPass.getText();
                    String newPassConfirm = mEdtNewPassConfirm.getText();
                    if (newPass.equals(newPassConfirm) && !mEdtNewPassConfirm.getText().isEmpty()) {
                        mEdtNewPassConfirm.setShowErrorState(false);

                    } else {
                        mEdtNewPassConfirm.setErrorText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_msg_error_password_confirm_different));
                        mEdtNewPassConfirm.setShowErrorState(true);
                        trackingError = trackingError + GeneralUtils.getErrorTracking(mEdtNewPassConfirm);
                        result = false;
                    }

                } else {
                    mEdtNewPassConfirm.setErrorText(getString(R.string.ccu_msg_error_new_password_format));
                    mEdtNewPassConfirm.setShowErrorState(true);
                    trackingError = trackingError + GeneralUtils.getErrorTracking(mEdtNewPassConfirm);

                    result = false;
                }
            }
        }
        // A single page event carries the combined key, however many fields failed.
        if (!result)
            mJSBridge.trackingModulesCCU("page", String.format("mon_compte::parametres_compte::modif_mdp_%s", trackingError), "", "8", "");

        return result;
    }

}
