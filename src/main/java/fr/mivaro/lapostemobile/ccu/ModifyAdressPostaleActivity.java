/*
 * Lets the user edit their postal address in a generic form prefilled from the temporary user copy
 * kept by UserSetting. initView lists the form fields, builds the prefilled model and sorted
 * country names, and wires an underlined link to the terms screen. Validated addresses come back
 * through GenericFormCallback: getSubmitAddress (only when fromModifyMascadiaActivity is true),
 * onConserveMascadiaAddress and onSuggestionMascadiaAaddress all reach updateAddress.
 * updateAddress checks connectivity, writes the form into the temp copy, reads it back and sends
 * it through callUpdateInfo, which opens a confirmation popin on success or shows an alert on
 * error.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.TextView;

import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ui.spinner.model.CountryModel;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsCcu;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback;
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements GenericFormCallback so the embedded GenericForm can hand its validated address back
 * to this screen.
 */
public class ModifyAdressPostaleActivity extends AbstractActivity implements GenericFormCallback {
    /**
     * Filled by initDatas and passed in this order to initEntries; it must be populated before
     * initView calls initEntries.
     */
    private ArrayList<FormKeys> formKeysArrayList = new ArrayList<>();
    private GenericForm genericForm;
    CustomTextView linkCgu;

    @Override
    public int getContentViewId() {
        return fr.mivaro.lapostemobile.R.layout.activity_modify_address_postale;
    }

    @Override
    public void initView() {
        // Runs before initEntries so the form receives the complete key list rather than an empty
        // one.
        initDatas();
        genericForm = findViewById(fr.mivaro.lapostemobile.R.id.form);
        linkCgu = findViewById(fr.mivaro.lapostemobile.R.id.link_cgu);
        LPBaseCcuManager.newInstance().loadJsonCGU(this); // the terms the link's screen reads (contentCGU.json)

        // Creates the temporary user copy when it is missing, so the form opens with the user's
        // current address.
        GenericAddressModel genericAddressModel = getAddressFromUserTempData();

        ArrayList<CountryModel> countriesList = LocaleUtils.getCountriesList();
        // The countries are sorted before their names are extracted, so the form's country list
        // comes out in that sorted order.
        Collections.sort(countriesList);
        ArrayList<String> lstCountryName = GeneralUtils.getLstCountryName(countriesList);
        genericForm.initEntries(formKeysArrayList, genericAddressModel, this, lstCountryName);


        SpannableString content = new SpannableString(getString(fr.mivaro.lapostemobile.R.string.ccu_txt_link_cgu_infomation));
        // Underlines the whole string (0 to its length) so the terms text reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        linkCgu.setText(content, TextView.BufferType.SPANNABLE);
        linkCgu.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), TermsConditionsActivity.class);
            GeneralUtils.gotoActivityWithAnim(this, intent);
        });
    }


    private void initDatas() {
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.Apartment);
        formKeysArrayList.add(FormKeys.Building);
        formKeysArrayList.add(FormKeys.ComplementaryAddress);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);
        formKeysArrayList.add(FormKeys.International);
        formKeysArrayList.add(FormKeys.ValidateButton);
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.ccu_title_addresse_postale);
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(R.color.ccu_dark_gray_text);
    }

    @Override
    protected void onResume() {
        // Guarded because genericForm is only assigned in initView; register and unregister are
        // paired across onResume and onDestroy.
        if (genericForm != null)
            genericForm.register();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if (genericForm != null)
            genericForm.unregister();
        super.onDestroy();
    }

    /**
     * Required by GenericFormCallback; this screen takes no action when the form asks to open the
     * address check screen.
     */
    @Override
    public void getToMascadiaActivity(AddressValidation body, boolean isModify, int itemSelected) {

    }

    @Override
    public void getSubmitAddress(GenericAddressModel genericAddressModel, boolean fromModifyMascadiaActivity) {
        // A submit that does not come from the modify path is ignored here, so nothing is saved or
        // sent.
        if (fromModifyMascadiaActivity) {
            updateAddress(genericAddressModel);
        }
    }

    /**
     * Left empty: choosing to modify the checked address sends nothing from this screen.
     */
    @Override
    public void onModifiyMascadiaAddress(GenericAddressModel genericAddressModel) {

    }

    @Override
    public void onConserveMascadiaAddress(GenericAddressModel genericAddressModel) {
        // Keeping the entered address and accepting a suggested one both send the given model
        // unchanged.
        updateAddress(genericAddressModel);
    }

    @Override
    public void onSuggestionMascadiaAaddress(GenericAddressModel genericAddressModel) {
        updateAddress(genericAddressModel);
    }

    private void updateAddress(GenericAddressModel genericAddressModel) {
        // When offline only an alert is shown; the temp copy is not touched and no request is
        // made.
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.ccu_title_connection), getResources().getString(R.string.ccu_mess_connection));
        } else {
            // Saving first means the values read below are those just written, after the temp
            // copy's own getters.
            saveTempData(genericAddressModel);
            String apartement = UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna2() == null ? "" : UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna2();
            String building = UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna3() == null ? "" : UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna3();
            String streetNumber = UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna4() == null ? "" : UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna4();
            // saveTempData never sets sna5, so this sends whatever the temp copy already held, or
            // "" if it was null.
            String addressSna5 = UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna5() == null ? "" : UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna5();
            String complementaryAddress = UserSetting.getInstance().getInfoPersonnelTempData().getComplementaryAddress() == null ? "" : UserSetting.getInstance().getInfoPersonnelTempData().getComplementaryAddress();
            String locality = UserSetting.getInstance().getInfoPersonnelTempData().getLocality() == null ? "" : UserSetting.getInstance().getInfoPersonnelTempData().getLocality();
            String postalCode = UserSetting.getInstance().getInfoPersonnelTempData().getPostalCode() == null ? "" : UserSetting.getInstance().getInfoPersonnelTempData().getPostalCode();
            // The country code is rebuilt from the form's country name, not read from the temp
            // copy; it is "" only when the temp copy's ISO code is null.
            String countryCode = UserSetting.getInstance().getInfoPersonnelTempData().getCountryIsoCode() == null ? "" : UtilsCcu.getCountryCodeFromName(LocaleUtils.getCountriesList(), genericAddressModel.getCountry());

            // The arguments follow callUpdateInfo's parameter order: apartment as sna2, building
            // as sna3, street number as sna4.
            callUpdateInfo(apartement, building, streetNumber, addressSna5, complementaryAddress, locality, postalCode, countryCode, 1, this);
        }
    }

    /**
     * Sauvegarder les informations de l'utilisateur dans un objet temp nommé
     * infoPersonnelTempData de la classe UserSetting
     */
    private void saveTempData(GenericAddressModel genericAddressModel) {
        // The ISO code below is looked up by the form's country name in this list.
        ArrayList<CountryModel> countriesList = UtilsCcu.getCountriesList();
        UserObject user = UserSetting.getInstance().getInfoPersonnelTempData();
        user.setAddress_sna2(genericAddressModel.getApartment());
        user.setAddress_sna3(genericAddressModel.getBuilding());
        user.setAddress_sna4(genericAddressModel.getStreetNumber());
        user.setComplementaryAddress(genericAddressModel.getComplementaryAddress());
        user.setPostalCode(genericAddressModel.getPostCode());
        user.setLocality(genericAddressModel.getCity());
        user.setCountryIsoName(genericAddressModel.getCountry());
        // Set on every save through this screen, whatever the address came from.
        user.setMascadiaState("F");
        user.setCountryIsoCode(UtilsCcu.getCountryCodeFromName(countriesList, genericAddressModel.getCountry()));

    }


    /**
     * Builds the form's initial model from the temp copy; the country field is filled with the
     * stored ISO code, not the country name.
     */
    private GenericAddressModel getAddressFromUserTempData() {
        GenericAddressModel genericAddressModel = new GenericAddressModel();
        if (UserSetting.getInstance().getInfoPersonnelTempData() == null) {
            // The reads below assume this call leaves a temporary user in place.
            UserSetting.getInstance().duplicatUserInfo();

        }
        genericAddressModel.setApartment(UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna2());
        genericAddressModel.setBuilding(UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna3());
        genericAddressModel.setComplementaryAddress(UserSetting.getInstance().getInfoPersonnelTempData().getComplementaryAddress());
        genericAddressModel.setStreetNumber(UserSetting.getInstance().getInfoPersonnelTempData().getAddress_sna4());
        genericAddressModel.setPostCode(UserSetting.getInstance().getInfoPersonnelTempData().getPostalCode());
        genericAddressModel.setLocality(UserSetting.getInstance().getInfoPersonnelTempData().getLocality());
        genericAddressModel.setCountry(UserSetting.getInstance().getInfoPersonnelTempData().getCountryIsoCode());
        return genericAddressModel;
    }

    /**
     * Static and given a Context, so it can be called without an instance of this activity; the
     * int is passed through unchanged to updateUserAddress.
     */
    public static void callUpdateInfo(final String address_sna2, final String address_sna3, final String address_sna4, final String address_sna5,
                               final String complementaryAddress, final String city, final String postalCode, final String countryCode, final int integer, final Context context) {
        LPBaseCcuManager.newInstance().updateUserAddress(address_sna2, address_sna3, address_sna4, address_sna5, complementaryAddress, city, postalCode, countryCode, integer, context, new CcuManager.UpdateUserAddressCallback() {
            @Override
            public void onSuccess() {
                final Intent intent = new Intent(context, ParametresModifyInfoDoneActivity.class);
                // The extra tells the confirmation screen that an address, not another field, was
                // changed.
                intent.putExtra(ParametresModifyInfoDoneActivity.INFO_TYPE_IS_ADDRESS_EXTRA, true);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the given context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GeneralUtils.gotoPopinActivity(context, intent);
            }

            @Override
            public void onError(String string) {

                // The server's error text is only logged, with an empty tag; the user always sees
                // the same service-unavailable message.
                Log.d("", string);

                UtilsCcu.showAlertDialog(context, context.getResources().getString(R.string.ccu_attention), context.getResources().getString(R.string.ccu_message_unavailable_sevice));
            }
        });
    }

    /**
     * Required by the callback interface; this screen offers no current-location lookup.
     */
    @Override
    public void askLocationCurrent() {

    }



    /**
     * Required by the callback interface; the checkbox state is not used here.
     */
    @Override
    public void onUpdateAddressChecked(boolean isUpdateChecked) {

    }
}
