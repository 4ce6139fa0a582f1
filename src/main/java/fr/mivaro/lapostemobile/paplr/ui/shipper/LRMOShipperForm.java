/*
 * Screen where the sender enters the shipper address for a parcel flow, using a generic address
 * form whose fields depend on the user type held in the shared data model. Type 0 gets a personal
 * form and a login/register header when nobody is logged in. Type 1 gets a company form. The form
 * calls back into this activity on submit or on an address-check choice. Each path hands the
 * address to the presenter, which stores it in the data model and calls onNavigateToNext. The form
 * is registered in onResume and unregistered on navigation and in onDestroy.
 */
package fr.mivaro.lapostemobile.paplr.ui.shipper;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback;
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.utils.AddressHelper;
import fr.mivaro.lapostemobile.config.utilities.ImeUtil;
import fr.mivaro.lapostemobile.paplr.utils.UIIntents;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import java.util.ArrayList;

public class LRMOShipperForm extends LRBaseActivity<LRShipperFormPresenter, LRShipperFormPresenter.LRShipperFormUi> implements GenericFormCallback, LRShipperFormPresenter.LRShipperFormUi {

    public static final String ID = "lrmo_shipper_form";

    @BindView(R.id.subscribeBtn)
    CustomTextView mSubscribeBtn;
    @BindView(R.id.loginBtn)
    CustomTextView mLoginBtn;

    @BindView(R.id.header_login_box)
    LinearLayout connexionHeaderContainer;

    @BindView(R.id.form)
    GenericForm genericForm;

    private ArrayList<FormKeys> formKeysArrayList;


    @Override
    protected int getLayout() {
        return R.layout.lrmo_shipper_form;
    }

    @Override
    public LRShipperFormPresenter.LRShipperFormUi getUi() {
        return this;
    }

    @Override
    public LRShipperFormPresenter createPresenter() {
        return new LRShipperFormPresenter();
    }

    /**
     * On submit, country is forced to "France" before conversion, so the stored address always
     * carries it. The presenter call stores the address and triggers navigation first. The
     * optional profile update runs afterwards, only when the save-address choice was ticked, and
     * is guarded against a null conversion result.
     */
    @Override
    public void getSubmitAddress(GenericAddressModel addressModel, boolean isSubmitPressed) {
        if (isSubmitPressed) {
            addressModel.setCountry("France");
            getPresenter().onValidShipperAddress(AddressHelper.GenericAddresssToMcmAdressModel(addressModel));
            if(getDataModel().shouldUpdateAddress()){
                MCMAddressModel model = AddressHelper.GenericAddresssToMcmAdressModel(addressModel);
                if(model!=null){
                    getPresenter().updateUserInfo(model,getDataModel().isUserLogged(this),this);
                }
            }
        }
    }
    /**
     * Records the save-address checkbox state in the data model, where getSubmitAddress reads it.
     */
    @Override
    public void onUpdateAddressChecked(boolean shouldUpdateAddress) {
        getDataModel().setShouldUpdateAddress(shouldUpdateAddress);
    }

    /**
     * Builds the form once. For type 0, the save-address row is offered only when the logged-in
     * user lacks a valid address. Prefill order when logged in: the shipper address saved earlier,
     * then the account address, then an empty model. Example: a logged-in user with no saved
     * shipper address and an account address in Paris gets the Paris address and no header. Type 1
     * prefills from the saved shipper address held in loggedInUserAddress. Any other type leaves
     * the form uninitialised.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        MCMAddressModel loggedInUserAddress = getDataModel().getShipperAddress();
        GenericAddressModel addressModel = new GenericAddressModel();
        switch (getDataModel().getUserType()) {
            case 0:

                boolean loggedIn = getDataModel().isUserLogged(this);
                boolean shouldUpdateAddress = !getDataModel().loggedInUserHaveValidAddress();
                if (loggedIn) {
                    if (getDataModel().getShipperAddress() != null) {
                        addressModel = AddressHelper.McmAdressModelToGenericAddresss(getDataModel().getShipperAddress());
                    } else {
                        MCMAddressModel mcmAddressModel = getDataModel().getLoggedInUserAddress();
                        if (mcmAddressModel != null) {
                            addressModel = AddressHelper.McmAdressModelToGenericAddresss(mcmAddressModel);
                        }
                    }
                    updateViewLayoutForShipperPart(false, addressModel, shouldUpdateAddress);
                } else {
                    if (getDataModel().getShipperAddress() != null) {
                        addressModel = AddressHelper.McmAdressModelToGenericAddresss(getDataModel().getShipperAddress());
                    }
                    updateViewLayoutForShipperPart(true, addressModel, shouldUpdateAddress);
                }

                break;
            case 1:
                addressModel = (loggedInUserAddress != null) ? AddressHelper.McmAdressModelToGenericAddresss(loggedInUserAddress) : addressModel;
                updateViewLayoutForShipperPro(addressModel);
                break;
        }
    }

    /**
     * The form is registered before super.onResume. Header visibility and form contents are
     * recomputed on every resume, so returning from the login or register screen reflects the new
     * login state.
     */
    @Override
    protected void onResume() {
        if (genericForm != null) {
            genericForm.register();
        }
        super.onResume();

        if(getDataModel().getUserType() == 0){
            shouldPresentConnexionHeader(!getDataModel().isUserLogged(this));
        }
        refreshUi();
    }


    /**
     * Pushes fresh data into the already built form without rebuilding its fields. For a logged-in
     * type 0 user, the saved shipper address wins over the account address. For type 1 with
     * nothing saved, the form keeps whatever it already shows.
     */
    private void refreshUi() {


        MCMAddressModel loggedInUserAddress = getDataModel().getShipperAddress();
        GenericAddressModel addressModel = new GenericAddressModel();
        switch (getDataModel().getUserType()) {
            case 0:

                boolean loggedIn = getDataModel().isUserLogged(this);
                if (!loggedIn) {
                    if (getDataModel().getShipperAddress() != null) {
                        addressModel = AddressHelper.McmAdressModelToGenericAddresss(getDataModel().getShipperAddress());
                    }
                    genericForm.updateModel(addressModel);
                } else {
                    if(getDataModel().getShipperAddress()!=null)
                    {
                        genericForm.updateModel(AddressHelper.McmAdressModelToGenericAddresss(getDataModel().getShipperAddress()));
                    }else{
                        genericForm.updateModel(AddressHelper.McmAdressModelToGenericAddresss(getDataModel().getLoggedInUserAddress()));
                    }
                }

                break;
            case 1:
                if (loggedInUserAddress != null) {
                    genericForm.updateModel(AddressHelper.McmAdressModelToGenericAddresss(loggedInUserAddress));
                }
                break;
        }
    }

    /**
     * Company form: email is mandatory and country is fixed to a non-editable "France". The list
     * order is the field order on screen, with the validate button last.
     */
    private void updateViewLayoutForShipperPro(GenericAddressModel addressModel) {

        //Header connexion
        shouldPresentConnexionHeader(false);

        formKeysArrayList = new ArrayList<FormKeys>();

        formKeysArrayList.add(FormKeys.Email.isRequired(true));
        formKeysArrayList.add(FormKeys.CompanyName);
        formKeysArrayList.add(FormKeys.ServiceName.withHint(getString(R.string.mc_lrmo_company_service_sender)));
        formKeysArrayList.add(FormKeys.Building);
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);
        formKeysArrayList.add(FormKeys.Country.setDefaultValue("France").setEditable(false));
        formKeysArrayList.add(FormKeys.ValidateButton);

        genericForm.initEntries(formKeysArrayList, addressModel,  this, null);

    }

    /**
     * Personal form with the same fixed country. The save-address row is inserted just before the
     * validate button only when shouldUpdateAddress is true.
     */
    private void updateViewLayoutForShipperPart(boolean connexionHeader, GenericAddressModel addressModel,boolean shouldUpdateAddress) {

        //Header connexion
        shouldPresentConnexionHeader(connexionHeader);

        formKeysArrayList = new ArrayList<FormKeys>();

        formKeysArrayList.add(FormKeys.Civility);
        formKeysArrayList.add(FormKeys.FirstName);
        formKeysArrayList.add(FormKeys.LastName);
        formKeysArrayList.add(FormKeys.Apartment);
        formKeysArrayList.add(FormKeys.Building);
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);
        formKeysArrayList.add(FormKeys.Country.setDefaultValue("France").setEditable(false));
        if (shouldUpdateAddress) {
            formKeysArrayList.add(FormKeys.SaveAddress);
        }
        formKeysArrayList.add(FormKeys.ValidateButton);

        genericForm.initEntries(formKeysArrayList, addressModel,  this, null);
    }

    /**
     * GONE rather than INVISIBLE, so the form moves up when the header is hidden.
     */
    public void shouldPresentConnexionHeader(boolean shouldPresent) {
        connexionHeaderContainer.setVisibility(shouldPresent ? View.VISIBLE : View.GONE);
    }


    @Override
    public void askLocationCurrent() {

    }

    /**
     * The address check picked either the typed or the suggested address. Both go to the
     * presenter, which stores it and navigates, without the France override or the profile update
     * done on submit.
     */
    @Override
    public void onConserveMascadiaAddress(GenericAddressModel addressModel) {
        getPresenter().onUseCurrentAddressClicked(addressModel);
    }

    @Override
    public void onModifiyMascadiaAddress(GenericAddressModel addressModel) {
    }

    @Override
    public void onSuggestionMascadiaAaddress(GenericAddressModel addressModel) {
        getPresenter().onSuggestedAddressClicked(addressModel);
    }

    @Override
    public void getToMascadiaActivity(AddressValidation addressValidation, boolean shouldHidePin, int numberOfvalidation) {
    }

    /* Utilisateur non connecté : cliquer sur créer un compte */
    @OnClick(R.id.subscribeBtn)
    void onSubscribeBtnClicked() {
        // The keyboard is hidden before leaving, and both buttons share one request code. The
        // login state is read again in onResume on return.
        ImeUtil.hideSoftInput(getActivity(), genericForm);
        UIIntents.launchRegisterActivity(this, UIIntents.LOGIN_REGISTER_REQUEST_CODE);
    }

    /* Utilisateur non connecté : cliquer sur se connecter */
    @OnClick(R.id.loginBtn)
    void onLoginButtonClicked() {
        BoutiqueMainManager.getInstance().getTracker().trackClickLogin();
        ImeUtil.hideSoftInput(getActivity(), genericForm);
        UIIntents.launchLoginActivity(this, UIIntents.LOGIN_REGISTER_REQUEST_CODE);
    }

    /**
     * Unregistering before leaving keeps the form from reacting while this screen is off-screen.
     * In modal mode, finish returns to the caller. Otherwise type 1 goes to the summary and type 0
     * goes to the name-sending step.
     */
    @Override
    public void onNavigateToNext(boolean isUserPro) {
        if(genericForm!=null) {
            genericForm.unregister();
        }
        if(isInModalMode()){
            finish();
        }else if(isUserPro){
            LRNavigator.navigateToSummary(this);
        }else{
            LRNavigator.navigateToNameSending(this);
        }
    }

    @Override
    protected void onDestroy() {
        if(genericForm!=null) {
            genericForm.unregister();
        }
        super.onDestroy();
    }
}
