/*
 * Lets the user choose between keeping the postal address they typed and one of the suggested
 * addresses from an AddressValidation result passed in the intent. SuggestedAddressListAdapter
 * renders the choices and calls back into this activity as its listener. The two confirming
 * callbacks write into the pending personal-info object held by the UserSetting singleton and then
 * send it through ModifyAdressPostaleActivity.callUpdateInfo, while the modify callback only
 * returns RESULT_OK. Each choice is also tracked through the JavascriptBridge.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.LocaleUtils;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Adresse;
import fr.mivaro.mcommercelib.ui.address.addressValidation.SuggestedAddressListAdapter;

import java.util.StringTokenizer;

public class ModifyAdressIndiqueeActivity extends AbstractActivity implements SuggestedAddressListAdapter.SuggestedAddressListener {

    private RecyclerView mRecyclerView;
    private JavascriptBridge mJSBridge;
    public static final String ADDRESS_VALIDATION_EXTRA = "ADDRESS_VALIDATION_EXTRA";
    /**
     * Together with isFromAddress, picks the suggestion or no-suggestion variant of each click
     * tag.
     */
    private  Boolean isSuggessList = false;
    private Boolean isFromAddress = false;

    private SuggestedAddressListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_address_indiquee;
    }

    @Override
    public void initView() {
        mJSBridge = new JavascriptBridge(this);

        mRecyclerView = findViewById(R.id.modify_address_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);

        // The caller must put an AddressValidation under ADDRESS_VALIDATION_EXTRA; the adapter is
        // built from it as is.
        AddressValidation addressValidation = (AddressValidation)getIntent().getSerializableExtra(ADDRESS_VALIDATION_EXTRA);
        displayListAddress(addressValidation);
    }

    @Override
    public String getTitleBarTitle() {
        return getString(fr.mivaro.lapostemobile.ccu.R.string.title_addresse_postale);
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }

    private void displayListAddress(AddressValidation addressValidation) {

        adapter = new SuggestedAddressListAdapter(addressValidation, this);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        String pageName = "mon_compte::parametres_compte::votre_adresse_postale::confirmation_suggestions";

        // The page view is tracked on every resume, so returning to this screen counts again.
        mJSBridge.trackingModulesCCU("page", pageName, "", "8", "");

        super.onResume();
    }

    /**
     * Empty override: this activity runs none of the base onBackClicked handling.
     */
    @Override
    public void onBackClicked() {

    }

    //Remove multiple spaces
    private String removeMultiSpace(String data){
        // Splits only on the space character and rejoins with single spaces, e.g. "a  b   c "
        // gives "a b c"; tabs are kept, and an empty or all-space input gives an empty string.
        String str = " ";
        StringTokenizer st = new StringTokenizer(data, str);

        StringBuffer sb = new StringBuffer();

        while (st.hasMoreElements()) {
            sb.append(st.nextElement());
            sb.append(str);
        }
        return sb.toString().trim();
    }

    private void updateUserInfo() {
        // Promotes the pending personal data to the current user info, then clears the pending
        // copy; the order matters because the copy is read before it is set to null.
        UserSetting.getInstance().setUserInfo(UserSetting.getInstance().getInfoPersonnelTempData());
        UserSetting.getInstance().setInfoPersonnelTempData(null);

        Gson gson = new Gson();
        String userInfo = gson.toJson(UserSetting.getInstance().getUserInfo());

        // The new user info is stored as JSON under USER_INFO in SecurePreferences.
        SecurePreferences.getInstance(this).saveString(this, "USER_INFO", userInfo);

    }

    @Override
    public void onSelectModifyAddress() {

        if(isSuggessList && isFromAddress){
        mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::votre_adresse_postale::suggestion_modifier", "", "8", "action");
        }else{
            mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::votre_adresse_postale::sans_suggestion_modifier", "", "8", "action");
        }


            // The result is set before onBackPressed closes the screen, so the caller sees
            // RESULT_OK.
            setResult(RESULT_OK, new Intent());
            onBackPressed();

    }

    @Override
    public void onSelectConfirmAddress() {

        if(isSuggessList && isFromAddress){
            mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::votre_adresse_postale::suggestion_confirmer", "", "8", "action");
        }else{
            mJSBridge.trackingModulesCCU("click", "mon_compte::parametres_compte::votre_adresse_postale::sans_suggestion_confirmer", "", "8", "action");
        }

        // Offline, only an alert is shown and the pending data is left unchanged.
        if (!ConnectionUtils.isConnectInternet(this)) {

            GeneralUtils.showAlertDialog(ModifyAdressIndiqueeActivity.this, getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_connection), getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_mess_connection));
        } else {
            // Marks the typed address with mascadia state F before sending;
            // getInfoPersonnelTempData must not be null here.
            UserSetting.getInstance().getInfoPersonnelTempData().setMascadiaState("F");
            callUpdateInfo(1);
        }

    }

    @Override
    public void onSelectSuggestedAddress(Adresse adresse) {

        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(ModifyAdressIndiqueeActivity.this, getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_title_connection), getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_mess_connection));
        } else {
            // Marks the address as V and overwrites the pending address fields with the chosen
            // suggestion.
            UserSetting.getInstance().getInfoPersonnelTempData().setMascadiaState("V");

            UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna2(adresse.getLigne2().getValue());
            UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna3(adresse.getLigne3().getValue());
            // getLigne5 feeds sna4 and getLigne4 feeds sna5; postal code and locality both come
            // from getLigne6.
            UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna4(adresse.getLigne5().getValue());
            UserSetting.getInstance().getInfoPersonnelTempData().setAddress_sna5(adresse.getLigne4().getValue());
            UserSetting.getInstance().getInfoPersonnelTempData().setPostalCode(adresse.getLigne6().getCodePostal());
            UserSetting.getInstance().getInfoPersonnelTempData().setLocality(adresse.getLigne6().getLibelleAcheminement());
            // The country field gets whatever getCountryNameFromCode returns for the current
            // user's ISO code, looked up in LocaleUtils's country list, not a value from the
            // suggestion.
            UserSetting.getInstance().getInfoPersonnelTempData().setCountryIsoCode(GeneralUtils.getCountryNameFromCode(LocaleUtils.getCountriesList(), UserSetting.getInstance().getUserInfo().getCountryIsoCode()));

            callUpdateInfo(2);
        }

    }

    /**
     * Forwards every pending address field plus the mode to the shared update in
     * ModifyAdressPostaleActivity, with this activity as context; the mode is 1 from the confirm
     * path and 2 from the suggestion path.
     */
    private void callUpdateInfo(final int callUpdateUserInfoParam){
        ModifyAdressPostaleActivity.callUpdateInfo(UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna2(),
                UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna3(),
                UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna4(),
                UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna5(),
                UserSetting.getInstance().getInfoPersonnelTempData().getComplementaryAddress(),
                UserSetting.getInstance().getInfoPersonnelTempData().getLocality(),
                UserSetting.getInstance().getInfoPersonnelTempData().getPostalCode(),
                UserSetting.getInstance().getInfoPersonnelTempData().getCountryIsoCode(),
                callUpdateUserInfoParam,
                this);
    }

}
