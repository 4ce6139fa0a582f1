/*
 * Confirmation popin shown after a password change. It sets its title, reports a confirmation page
 * view through the JavaScript bridge, and closes when the continue button is tapped. Because
 * finish() is overridden, the come_from_top and move_to_bottom transition applies wherever this
 * activity is finished.
 */
package fr.mivaro.lapostemobile.ccu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;

public class ParametresModifyPasswordDoneActivity extends Activity implements View.OnClickListener {

    private Button mBtnContinue;

    private TextView mTextViewTitle;

    private JavascriptBridge mJSBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parametres_modify_password_done);
        initView();

        super.onCreate(savedInstanceState);
    }

    private void initView() {
        mTextViewTitle = (TextView) findViewById(R.id.txt_title);
        mTextViewTitle.setText(getString(R.string.ccu_title_modify_pass));

        mBtnContinue = (Button) findViewById(R.id.btn_continuer);
        mBtnContinue.setOnClickListener(this);

        mJSBridge = new JavascriptBridge(this);
        mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::modif_mdp_confirmation", "", "8", "");

    }

    @Override
    public void finish() {
        super.finish();
        // The pending transition has to be set after finish() for it to apply to this closing
        // animation.
        overridePendingTransition(R.anim.come_from_top, R.anim.move_to_bottom);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continuer) {
            finish();
        }
    }
}
