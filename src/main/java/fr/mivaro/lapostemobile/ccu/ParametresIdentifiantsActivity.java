/*
 * Shows the stored account email and a masked form of the stored password, and sends taps on the
 * two "modify" labels to the email and password editing screens. The views are looked up in
 * initView, which has to run before onResume because onResume writes into them. onResume re-reads
 * secure preferences each time the screen comes back to the front, so a change saved in an editing
 * screen shows on return. It also sends a page-view tracking event through the JavaScript bridge.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class ParametresIdentifiantsActivity extends AbstractActivity implements View.OnClickListener {

    private CustomTextView mTxtEmailShow;
    private CustomTextView mTxtPassShow;
    private CustomTextView mTxtModifyEmail;
    private CustomTextView mTxtModifyPass;

    /**
     * Bridge used only to send tracking events for this screen.
     */
    private JavascriptBridge mJSBridge;

    @Override
    public void initView() {
        mTxtEmailShow = (CustomTextView) findViewById(R.id.txt_email_show);
        mTxtPassShow = (CustomTextView) findViewById(R.id.txt_pass_show);
        mTxtModifyEmail = (CustomTextView) findViewById(R.id.txt_modify_email);
        mTxtModifyPass = (CustomTextView) findViewById(R.id.txt_modify_password);
        // Only the two modify labels get this activity as click listener, so onClick only has to
        // handle their ids.
        mTxtModifyEmail.setOnClickListener(this);
        mTxtModifyPass.setOnClickListener(this);
        mJSBridge = new JavascriptBridge(this);
    }

    @Override
    protected void onResume() {
        // Falls back to an empty string when no email is stored, so the field is blank rather than
        // failing.
        mTxtEmailShow.setText(SecurePreferences.getInstance(this).getString(this, "CURRENT_EMAIL", ""));
        // Mask the stored password with one asterisk per character
        String str = "";
        // Builds one asterisk per stored character, so a stored 8-character password shows as
        // "********" and no stored password shows an empty field; the real value is never put on
        // screen.
        for (int i = 0; i < SecurePreferences.getInstance(this).getString(this, "CURRENT_PASSWORD", "").length(); i++) {
            str += "*";
        }
        mTxtPassShow.setText(str);

        // Sent on every resume, including each return from the email or password editing screen,
        // so one visit can produce several page events.
        mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::identifiants_connexion", "", "8", "");
        super.onResume();
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.ccu_iden_action_bar_title);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_parametres_identifiants;
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }

    @Override
    public void onClick(View v) {
        // Each label opens its editing screen with the shared animated transition; any other id
        // falls through and does nothing.
        switch (v.getId()){
            case R.id.txt_modify_email:
                GeneralUtils.gotoActivityWithAnim(ParametresIdentifiantsActivity.this, new Intent(ParametresIdentifiantsActivity.this, ParametresModifyEmailActivity.class));
                break;

            case R.id.txt_modify_password:
                GeneralUtils.gotoActivityWithAnim(ParametresIdentifiantsActivity.this, new Intent(ParametresIdentifiantsActivity.this, ParametresModifyPasswordActivity.class));
                break;
        }
    }
}
