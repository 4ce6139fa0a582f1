/*
 * Collects the sender's address on the "other address" screen. initViews records a tracking event,
 * builds the ordered list of form fields, then fills the GenericForm, prefilled from the stored
 * shipper address when there is one. The form reports back through GenericFormCallback. A valid
 * submit, a kept address or a chosen suggestion is passed to LRUserDataFormPresenter, which stores
 * it and calls navigate(), and navigate() picks the next screen from the user type. The field list
 * must be filled before initForm runs, because initEntries receives it.
 */
package fr.mivaro.lapostemobile.paplr.ui.otheraddress;

import android.os.Bundle;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback;
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.utils.AddressHelper;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import java.util.ArrayList;

public class LRMOUserDataForm extends LRBaseActivity<LRUserDataFormPresenter, LRUserDataFormPresenter.UserDataFormUi>
        implements GenericFormCallback, LRUserDataFormPresenter.UserDataFormUi {
    public static final String ID = "lrmo_user_data";


    @BindView(R.id.form)
    GenericForm genericForm;

    /**
     * Starts as an empty model so the form has something to bind when no shipper address is
     * stored; initForm replaces it with a converted copy when one is.
     */
    private GenericAddressModel addressModel = new GenericAddressModel();

    /**
     * Ordered field keys handed to the form; created fresh in initViews and filled by initDatas
     * before initForm reads it.
     */
    private ArrayList<FormKeys> formKeysArrayList;


    @Override
    public LRUserDataFormPresenter createPresenter() {
        return new LRUserDataFormPresenter();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        BoutiqueMainManager.getInstance().getTracker().trackChoiceOtherAddress();
        formKeysArrayList = new ArrayList<>();
        initDatas();
        initForm();
    }

    private void initForm() {
        // Only user type 0 initialises the form here; for any other value this method does not
        // call initEntries. Both inner branches pass the same arguments and differ only in whether
        // addressModel was first replaced by the converted shipper address.
        if (getDataModel().getUserType() == 0) {
            MCMAddressModel adresseClient = getDataModel().getShipperAddress();
            if (adresseClient != null) {
                addressModel = AddressHelper.McmAdressModelToGenericAddresss(adresseClient);
                genericForm.initEntries(formKeysArrayList, addressModel, this, null);
            } else {
                genericForm.initEntries(formKeysArrayList, addressModel, this, null);
            }

        }
    }


    private void initDatas() {
        formKeysArrayList.add(FormKeys.Civility);
        formKeysArrayList.add(FormKeys.LastName);
        formKeysArrayList.add(FormKeys.FirstName);
        formKeysArrayList.add(FormKeys.Apartment);
        formKeysArrayList.add(FormKeys.Building);
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);
        formKeysArrayList.add(FormKeys.ValidateButton);
    }


    /**
     * The form reports validity itself; only a valid submission reaches the presenter, and an
     * invalid one is dropped here without further action.
     */
    @Override
    public void getSubmitAddress(GenericAddressModel addressModel, boolean isValid) {
        if (isValid) {
            getPresenter().onSubmitAddressClicked(addressModel);
        }
    }

    @Override
    public void onModifiyMascadiaAddress(GenericAddressModel addressModel) {

    }

    @Override
    public void onConserveMascadiaAddress(GenericAddressModel addressModel) {
        getPresenter().onUseCurrentAddressClicked(addressModel);
    }

    @Override
    public void onSuggestionMascadiaAaddress(GenericAddressModel addressModel) {
        getPresenter().onSuggestionMascadiaAddressClicked(addressModel);
    }

    @Override
    public void getToMascadiaActivity(AddressValidation address, boolean isValidAddress, int codeResultat) {

    }

    @Override
    public void onUpdateAddressChecked(boolean checked) {

    }

    /**
     * Called by the presenter once the address is saved. User type 1 goes to the summary; any
     * other value, 0 included, goes to the name-sending screen.
     */
    @Override
    public void navigate() {
        if (getDataModel().getUserType() == 1) {
            LRNavigator.navigateToSummary(this);
        } else {
            LRNavigator.navigateToNameSending(this);

        }
    }

    @Override
    public void askLocationCurrent() {

    }

    @Override
    protected int getLayout() {
        return R.layout.lrmo_user_data_form;
    }

    @Override
    public LRUserDataFormPresenter.UserDataFormUi getUi() {
        return this;
    }
}
