/*
 * Confirms the user's logout. The confirm button sends a logout request with the stored token, and
 * the local logout runs whether that call succeeds or fails. The local logout starts the favorites
 * sync for "LOC_BP" and at once clears webview cookies, RX data, account data, the shop session
 * and the delivery address. Each finished sync calls back into onSynchFavFinish, which either
 * starts the next favorite type or ends the chain in syncFavoritFinish. syncFavoritFinish blanks
 * the stored login entries and leaves the screen, so the token and customer id must still be
 * readable while the syncs run.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeconnexionConfirmActivity extends AbstractActivity implements View.OnClickListener, SyncFavoritesUtils.OnSynchFavListener {

    /**
     * Confirm button, bound in initView. syncFavoritFinish makes it clickable again.
     */
    private CustomButton mBtnConfirm;
    private ImageView btnX;
    private TextView mTextViewTitle;
    /**
     * Tracking bridge, created in initView. onResume and logout both use it, so initView has to
     * run before either of them.
     */
    private JavascriptBridge mJSBridge;
    /**
     * Favorites table access, created in initView and used only by the three getIdSync methods.
     */
    private FavoriteTableHelper mInsFavoriteHelper;
    /**
     * The three lists keep the last list that each getIdSync method read from the table.
     */
    private List<FavoriteModel> lstFavoriteSuivre;
    private List<FavoriteModel> lstFavoriteBureaux;
    private List<FavoriteModel> lstFavoriteLoc;
    /**
     * Holds the sync that is currently running. Each step of the chain replaces it with a new
     * SyncFavoritesUtils for the next favorite type, which reports back to this activity.
     */
    private SyncFavoritesUtils doSync;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs, so all fields
        // exist before the first onResume.
        setContentView(fr.mivaro.lapostemobile.R.layout.activity_disconnexion_confirm);
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleBarTitle() {
        return getResources().getString(R.string.ccu_btn_deconnexion);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.ccu_dark_gray);
    }

    @Override
    protected void onResume() {
        // Sends a page view each time the screen comes back to the foreground, not only when it is
        // first created.
        mJSBridge.trackingModulesCCU("page", "mon_compte::confirmation_deconnexion", "", "8", "");
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Sets the slide-down exit animation after super.finish. It applies to every finish call
        // in this class, including the one from the back button.
        overridePendingTransition(fr.mivaro.lapostemobile.R.anim.come_from_top, fr.mivaro.lapostemobile.R.anim.move_to_bottom);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == fr.mivaro.lapostemobile.R.id.btn_deconnex_confirm) {
            // If no token is stored, an empty string is sent to the logout service.
            String token = SecurePreferences.getInstance(DeconnexionConfirmActivity.this).getString(DeconnexionConfirmActivity.this, "CURRENT_TOKEN", "");
            LPBaseCcuManager.newInstance().callWsDeconnexion(this, token, new CcuManager.CallWsDeconnexionCallback() {
                @Override
                public void onSuccess() {
                    logout();
                }

                @Override
                public void onError(String error) {
                    // A failed server logout still goes on to the local logout, so the user is
                    // signed out on the device either way.
                    Log.d("deconnection", "");
                    logout();
                }
            });
        }
    }

    private void logout() {
        mJSBridge.trackingModulesCCU("click", "mon_compte::deconnexion", "", "8", "");
        // Starts the chain with "LOC_BP". This first step uses the application context, while the
        // later steps in onSynchFavFinish pass the activity.
        doSync = new SyncFavoritesUtils(this.getApplicationContext(), "LOC_BP");
        doSync.setOnSynchFavListener(this);
        // The customer id and token are read here, before syncFavoritFinish overwrites the stored
        // token with an empty string.
        String customId = UserSetting.getInstance().getUserInfo().getCustomerId();
        String token = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");
        doSync.doSyncFavorites(customId, token, null, true);

        //Delete all webview cookies
        CookieManager.getInstance().removeAllCookie();
        //Delete informations in RXDataModel
        if (RXDataModel.getInstance() != null) {
            if (RXDataModel.getInstance().getRxTempDataModel() != null)
                RXDataModel.getInstance().getRxTempDataModel().resetCCUInformations();
            if (RXDataModel.getInstance().getRxDefDataModel() != null)
                RXDataModel.getInstance().getRxDefDataModel().resetCCUInformations();
        }
        // Clear Data LP.
        LPAccountManager.getInstance().disconnectUser(this);
        BoutiqueMainManager.getInstance().logout(this);
        // Replaces the shop's delivery address with a new, empty address model.
        Injection.provideAddressManager().setDeliveryAddress(new MCMAddressModel());
    }

    /**
     * Runs once the last sync of the chain reports back. It clears the login flags, overwrites the stored token and
     * user entries with empty strings, and leaves the screen.
     */
    private void syncFavoritFinish() {
        UserSetting.getInstance().setJustDeconnect(true);
        UserSetting.getInstance().setLoginInApp(false);
        UserSetting.getInstance().setLoginInAppFromRegister(false);
        SecurePreferences.getInstance(this).saveString(this, "CURRENT_TOKEN_EXPIRE", "");
        SecurePreferences.getInstance(this).saveString(this, "CURRENT_TOKEN", "");
        SecurePreferences.getInstance(this).saveString(this, "USER_INFO", "");
        SecurePreferences.getInstance(this).saveString(this, "USER_INFO_JSON", "");
        mBtnConfirm.setClickable(true);

        // This runs before user info is set to null, because moveToAccountNotConnected still reads
        // isConnectedFromMain.
        moveToAccountNotConnected();
        BoutiqueMainManager.getInstance().logout(this);
        // Once user info is null, a later onSynchFavFinish finds an empty customer id and cannot
        // start another sync.
        UserSetting.getInstance().setUserInfo(null);
        UserSetting.getInstance().setInfoPersonnelTempData(null);
    }

    private void moveToAccountNotConnected() {
        // Closes this screen first. AccountNotConnectedActivity is opened only when
        // isConnectedFromMain is true; otherwise the user lands on whatever screen is underneath.
        GeneralUtils.finishActivityWithAnim(this);
        if (UserSetting.getInstance().isConnectedFromMain()) {
            Intent mainConnected = new Intent(this, AccountNotConnectedActivity.class);
            GeneralUtils.gotoActivityWithAnim(this, mainConnected);
        }
    }

    private void returnAccountConnected() {
        // Closes this screen and reopens AccountConnectedActivity, so going back cancels the
        // logout and the user stays signed in.
        finish();
        Intent mainConnected = new Intent(this, AccountConnectedActivity.class);
        GeneralUtils.gotoActivityWithAnim(this, mainConnected);
    }

    @Override
    public void onBackPressed() {
        returnAccountConnected();
        super.onBackPressed();
    }

    @Override
    public void initView() {
        mBtnConfirm = (CustomButton) findViewById(fr.mivaro.lapostemobile.R.id.btn_deconnex_confirm);
        mBtnConfirm.setOnClickListener(this);

        mJSBridge = new JavascriptBridge(DeconnexionConfirmActivity.this);
        mInsFavoriteHelper = DatabaseManager.getInstance(this).getFavoriteHelper();
    }

    @Override
    public int getContentViewId() {
        // Returns the same layout that onCreate sets.
        return fr.mivaro.lapostemobile.R.layout.activity_disconnexion_confirm;
    }

    /**
     * Builds a JSON array from the "LOC_BP" favorites whose isSync value is not "1", one object
     * with id, status and timestamp for each. For example, three rows with isSync "1", "0", "0"
     * give two objects. A JSONException stops the loop and returns the objects added so far.
     */
    private JSONArray getIdSyncLoc() {
        JSONArray jarr = new JSONArray();
        lstFavoriteLoc = mInsFavoriteHelper.getFavorites("LOC_BP");
        try {
            for (int i = 0; i < lstFavoriteLoc.size(); i++) {
                if (!lstFavoriteLoc.get(i).getIsSync().equals("1")) {
                    JSONObject jObj = new JSONObject();
                    jObj.put("id", lstFavoriteLoc.get(i).getFavoriteId());
                    jObj.put("status", lstFavoriteLoc.get(i).getStatus());
                    jObj.put("timestamp", lstFavoriteLoc.get(i).getTimestamp());
                    jarr.put(jObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jarr;
    }

    /**
     * Same build as getIdSyncLoc, but for the "AFF_RCH" favorites, and it refreshes
     * lstFavoriteBureaux.
     */
    private JSONArray getIdSyncCalcul() {
        JSONArray jarr = new JSONArray();
        lstFavoriteBureaux = mInsFavoriteHelper.getFavorites("AFF_RCH");
        try {
            for (int i = 0; i < lstFavoriteBureaux.size(); i++) {
                if (!lstFavoriteBureaux.get(i).getIsSync().equals("1")) {
                    JSONObject jObj = new JSONObject();
                    jObj.put("id", lstFavoriteBureaux.get(i).getFavoriteId());
                    jObj.put("status", lstFavoriteBureaux.get(i).getStatus());
                    jObj.put("timestamp", lstFavoriteBureaux.get(i).getTimestamp());
                    jarr.put(jObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jarr;
    }

    /**
     * Same build as getIdSyncLoc, but for the "SVE_NUM" favorites, and it refreshes
     * lstFavoriteSuivre.
     */
    private JSONArray getIdSyncSuivi() {
        JSONArray jarr = new JSONArray();
        lstFavoriteSuivre = mInsFavoriteHelper.getFavorites("SVE_NUM");
        try {
            for (int i = 0; i < lstFavoriteSuivre.size(); i++) {
                if (!lstFavoriteSuivre.get(i).getIsSync().equals("1")) {
                    JSONObject jObj = new JSONObject();
                    jObj.put("id", lstFavoriteSuivre.get(i).getFavoriteId());
                    jObj.put("status", lstFavoriteSuivre.get(i).getStatus());
                    jObj.put("timestamp", lstFavoriteSuivre.get(i).getTimestamp());
                    jarr.put(jObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jarr;
    }

    @Override
    public void onSynchFavFinish(String favoriteType) {
        // Stays empty when there is no user setting or no user info, so the guards below let the
        // chain end instead of starting another sync.
        String customId = "";
        if (UserSetting.getInstance() != null && UserSetting.getInstance().getUserInfo() != null) {
            customId = UserSetting.getInstance().getUserInfo().getCustomerId();       
        }
        String token = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");

        // "LOC_BP" leads to an "AFF_RCH" sync, and "AFF_RCH" leads to a "SVE_NUM" sync. Any
        // other type, including "SVE_NUM", starts nothing.
        switch (favoriteType) {
            case "LOC_BP":
                // If the customer id or the token is empty after the "LOC_BP" sync, both "AFF_RCH"
                // and "SVE_NUM" are skipped.
                if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(token)) {
                    doSync = new SyncFavoritesUtils(this, "AFF_RCH");
                    doSync.setOnSynchFavListener(this);
                    doSync.doSyncFavorites(customId, token, null, true);
                    // Returning here keeps syncFavoritFinish from running while the next sync is
                    // still pending.
                    return;
                }
                break;

            case "AFF_RCH":
                // If the customer id or the token is empty after the "AFF_RCH" sync, "SVE_NUM" is
                // skipped.
                if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(token)) {
                    doSync = new SyncFavoritesUtils(this, "SVE_NUM");
                    doSync.setOnSynchFavListener(this);
                    doSync.doSyncFavorites(customId, token, null, true);
                    return;
                }
                break;

            default:
                break;
        }
        // Runs only when no next sync was started, so the chain ends here.
        syncFavoritFinish();
    }
}
