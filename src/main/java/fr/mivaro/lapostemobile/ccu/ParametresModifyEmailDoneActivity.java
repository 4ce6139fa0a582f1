/*
 * Confirmation screen shown after a successful email change. It sets its title, sends one
 * page-view tracking event when it is created, and closes when Continue is pressed. finish is
 * overridden so closing through finish, from the button or elsewhere, plays the top and bottom
 * transition.
 */
package fr.mivaro.lapostemobile.ccu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;

public class ParametresModifyEmailDoneActivity extends Activity implements View.OnClickListener {

    private TextView mTextViewTitle;
    private Button mBtnContinue;
    private JavascriptBridge mJSBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parametres_modify_email_done);

        initView();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        mTextViewTitle = (TextView) findViewById(R.id.txt_title);
        mTextViewTitle.setText(getString(R.string.ccu_title_adresse_email));

        mBtnContinue = (Button) findViewById(R.id.btn_continuer);
        mBtnContinue.setOnClickListener(this);

        mJSBridge = new JavascriptBridge(this);

        // Tracked from initView, so the event fires once per creation rather than on every resume
        // as on the editing screens.
        mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::modif_email_confirmation", "", "8", "");
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so this pair of animations replaces the default close
        // transition.
        this.overridePendingTransition(R.anim.come_from_top, R.anim.move_to_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continuer:
                finish();
                break;

            default:
        }
    }
}
