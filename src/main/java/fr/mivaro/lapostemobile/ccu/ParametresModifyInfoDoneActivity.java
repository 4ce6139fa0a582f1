/*
 * Confirmation screen shared by the personal-info and postal-address edits. A boolean intent extra
 * picks which title and message appear, and personal info is the default when the extra is
 * missing. Continue brings the account screen back to the front, clears the activities above it,
 * and closes this screen with the same top and bottom transition as the email confirmation. A
 * page-view tracking event is sent on each resume, but only for the address variant.
 */
package fr.mivaro.lapostemobile.ccu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;

public class ParametresModifyInfoDoneActivity extends Activity implements View.OnClickListener {

    /**
     * Callers put a boolean under this key; true selects the postal-address texts and tracking,
     * and false or absent selects personal info.
     */
    public static final String INFO_TYPE_IS_ADDRESS_EXTRA = "INFO_TYPE_IS_ADDRESS_EXTRA";
    private Button mBtnContinue;
    private JavascriptBridge mJSBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parametres_modify_info_done);

        initView();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        boolean isAddressInfo = getIntent().getBooleanExtra(INFO_TYPE_IS_ADDRESS_EXTRA, false);

        TextView textViewTitle = (TextView) findViewById(R.id.txt_title);
        TextView textViewDescription = (TextView) findViewById(R.id.txt_description);
        if (isAddressInfo) {
            textViewTitle.setText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_addresse_postale));
            textViewDescription.setText(getString(R.string.ccu_msg_modify_address_done));
        } else {

            textViewTitle.setText(getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_personal_info));
            textViewDescription.setText(getString(R.string.ccu_msg_modify_info_done));
        }

        mBtnContinue = (Button) findViewById(R.id.btn_continuer);
        mBtnContinue.setOnClickListener(this);

        mJSBridge = new JavascriptBridge(this);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.come_from_top, R.anim.move_to_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continuer:
                Intent intent = new Intent(getApplicationContext(), AccountConnectedActivity.class);
                // CLEAR_TOP means that if AccountConnectedActivity is already in the task, the
                // activities above it, such as the editing screens, are finished and it is brought
                // forward instead of being stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing after the start request lets this popin close with its custom
                // transition while the account screen comes forward.
                finish();
                break;

            default:
        }
    }

    @Override
    protected void onResume() {
        // The extra is read again on each resume, so the address confirmation event fires again
        // whenever the screen comes back to the foreground; personal-info confirmations send no
        // page event.
        if (getIntent().getBooleanExtra(INFO_TYPE_IS_ADDRESS_EXTRA, false)) {
            mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::votre_adresse_postale::confirmation", "", "8", "");
        }
        super.onResume();

    }
}
