/*
 * Shows the account settings menu, where three rows open the identifiers, personal information and
 * postal address screens with the shared transition animation. Each resume sends the menu's
 * page-view tracking event.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class ParametresCompteMenuActivity extends AbstractActivity implements View.OnClickListener {
    private LinearLayout mBtnIden;

    private LinearLayout mBtnInfo;

    private LinearLayout mBtnAdress;

    private JavascriptBridge mJSBridge;

    @Override
    public int getContentViewId() {
        return fr.mivaro.lapostemobile.R.layout.activity_parametres_menu;
    }

    @Override
    public void initView() {
        mBtnIden = (LinearLayout) findViewById(fr.mivaro.lapostemobile.R.id.para_identifiants);
        mBtnInfo = (LinearLayout) findViewById(fr.mivaro.lapostemobile.R.id.para_info_personal);
        mBtnAdress = (LinearLayout) findViewById(fr.mivaro.lapostemobile.R.id.addresse_postale);

        mBtnIden.setOnClickListener(this);
        mBtnInfo.setOnClickListener(this);
        mBtnAdress.setOnClickListener(this);

        // Used by onResume for its tracking call.
        mJSBridge = new JavascriptBridge(this);
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.ccu_para_action_bar_title);
    }

    @Override
    public int getTitleActionBarColor() { return ContextCompat.getColor(this, R.color.ccu_dark_gray_text); }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each row id opens one target screen, and any other id is ignored.
        switch (v.getId()) {
            case fr.mivaro.lapostemobile.R.id.para_identifiants:
                intent = new Intent(this, ParametresIdentifiantsActivity.class);
                GeneralUtils.gotoActivityWithAnim(this, intent);
                break;
            case fr.mivaro.lapostemobile.R.id.para_info_personal:
                // ModifyInfoActivity closes itself right away when no user info is cached or
                // saved.
                intent = new Intent(this, ModifyInfoActivity.class);
                GeneralUtils.gotoActivityWithAnim(this, intent);
                break;
            case fr.mivaro.lapostemobile.R.id.addresse_postale:
                intent = new Intent(this, ModifyAdressPostaleActivity.class);
                GeneralUtils.gotoActivityWithAnim(this, intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Sent on every resume, so returning from a sub-screen counts as a new page view.
        mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::parametres", "", "8", "");
        super.onResume();
    }
}
