/*
 * Shows the confirmation screen after a forgotten-password request. It records one tracking page
 * view when created and lets the user open an email app. The "continuer" button and the X button
 * both close the screen through finish, which plays the slide-down animation.
 */
package fr.mivaro.lapostemobile.ccu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.custom.CustomButton;

public class EmailConfirmActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "EmailConfirmActivity";
    private JavascriptBridge mJSBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs after setContentView because it looks views up in that layout.
        setContentView(fr.mivaro.lapostemobile.R.layout.activity_email_confirm);
        initView();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        CustomButton btnOpenMail = (CustomButton) findViewById(fr.mivaro.lapostemobile.R.id.btn_open_mail);
        btnOpenMail.setOnClickListener(this);
        Button btnContinuer = (Button) findViewById(fr.mivaro.lapostemobile.R.id.btn_continuer);
        btnContinuer.setOnClickListener(this);
        TextView textViewTitle = (TextView) findViewById(fr.mivaro.lapostemobile.R.id.txt_title);
        // The title comes from the forgotten-password string, whatever title the layout holds.
        textViewTitle.setText(getString(R.string.ccu_title_forgot_pass));
        ImageView btnX = (ImageView) findViewById(fr.mivaro.lapostemobile.R.id.btn_x);
        btnX.setOnClickListener(this);
        mJSBridge = new JavascriptBridge(EmailConfirmActivity.this);
        // The page view is sent from initView, so it is recorded once per creation rather than on
        // each resume.
        mJSBridge.trackingModulesCCU("page", "connexion::mdp_oublie::validation", "", "8", "");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(fr.mivaro.lapostemobile.R.anim.come_from_top, fr.mivaro.lapostemobile.R.anim.move_to_bottom);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == fr.mivaro.lapostemobile.R.id.btn_open_mail) {
            openMailButtonClicked();
        } else if (id == fr.mivaro.lapostemobile.R.id.btn_continuer) {
            continuerButtonClicked();
        } else if (id == fr.mivaro.lapostemobile.R.id.btn_x) {
            finish();
        }
    }

    /**
     * Records the exit click before trying to leave the app.
     */
    private void openMailButtonClicked() {
        mJSBridge.trackingModulesCCU("click", "connexion::mdp_oublie::redirect_ma_boite_mail", "", "8", "exitpage");
        // ACTION_MAIN with CATEGORY_APP_EMAIL asks for any app in the email category. If no app
        // matches, startActivity throws, the exception is logged, and the user stays on this
        // screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        try {

            startActivity(intent);
        } catch (Exception ex) {
            Log.d(TAG, "", ex);
        }
    }

    private void continuerButtonClicked() {
        // Continuing simply closes the screen, just as the X button does.
        finish();
    }


}
