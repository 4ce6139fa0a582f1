/*
 * Collects the recipient address. initViews builds the field list, prefills the model from any
 * stored recipient address and initialises the GenericForm. onResume registers the form and
 * refreshes it from the data model. Submits, kept addresses and suggestions go through
 * GenericFormCallback to LRRecipientFormPresenter, which stores the address and calls
 * navigateToShipperForm(). That method unregisters the form, then either closes the screen in
 * modal mode or opens the shipper form.
 */
package fr.mivaro.lapostemobile.paplr.ui.recipient;

import android.os.Bundle;
import android.text.TextUtils;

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

import java.util.ArrayList;

public class LRMORecipientForm extends LRBaseActivity<LRRecipientFormPresenter, LRRecipientFormPresenter.LRRecipientFormUi>
        implements GenericFormCallback, LRRecipientFormPresenter.LRRecipientFormUi {
    public static final String ID = "lrmo_recipient";

    @BindView(R.id.form)
    GenericForm genericForm;


    private GenericAddressModel addressModel = new GenericAddressModel();

    private ArrayList<FormKeys> formKeysArrayList;

    @Override
    protected int getLayout() {
        return R.layout.lrmo_recipient_address_form;
    }


    @Override
    public LRRecipientFormPresenter createPresenter() {
        return new LRRecipientFormPresenter();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        formKeysArrayList = new ArrayList<>();
        initGenericForm();
        // initGenericForm must fill the list first; when no recipient address is stored, the empty
        // model from the field initializer is passed instead.
        if (getDataModel().getRecipientAddress() != null) {
            addressModel = AddressHelper.McmAdressModelToGenericAddresss(getDataModel().getRecipientAddress());
        }
        genericForm.initEntries(formKeysArrayList, addressModel, this, null);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume; the matching unregister calls are in navigateToShipperForm
        // and onDestroy. The stored recipient address is then re-read so the form shows the latest
        // value, and updateModel is skipped when none is stored or the conversion yields null.
        if (genericForm != null) genericForm.register();
        if (getDataModel().getRecipientAddress() != null) {
            addressModel = AddressHelper.McmAdressModelToGenericAddresss(getDataModel().getRecipientAddress());
            if (addressModel != null) {
                genericForm.updateModel(addressModel);
            }
        }


    }

    private void initGenericForm() {
        formKeysArrayList.add(FormKeys.AccountTypeProPart);
        formKeysArrayList.add(FormKeys.Civility);
        formKeysArrayList.add(FormKeys.FirstName);
        formKeysArrayList.add(FormKeys.LastName);
        formKeysArrayList.add(FormKeys.Apartment);
        formKeysArrayList.add(FormKeys.CompanyName);
        formKeysArrayList.add(FormKeys.ServiceName);
        formKeysArrayList.add(FormKeys.Building);
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);
        formKeysArrayList.add(FormKeys.Country.setDefaultValue("France").setEditable(false));
        // Email and phone are offered, both optional, only when a bar code is set and the LR is
        // smart; for example, an empty bar code leaves them out even if isSmartLR() returns true.
        if (!TextUtils.isEmpty(getDataModel().getLRCodeBar()) && getDataModel().isSmartLR()) {
            formKeysArrayList.add(FormKeys.Email.isRequired(false).withHint(getString(R.string.form_address_email_not_required)));
            formKeysArrayList.add(FormKeys.PHONE_NUMER.isRequired(false).withHint(getString(R.string.form_address_mobile_phone_number)));
        }

        formKeysArrayList.add(FormKeys.ValidateButton);
    }


    /**
     * Only a valid address reaches the presenter; an invalid submission stops here.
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
        getPresenter().onSuggessionAddressClicked(addressModel);
    }

    @Override
    public void getToMascadiaActivity(AddressValidation address, boolean isValidAddress, int codeResultat) {

    }

    @Override
    public void onUpdateAddressChecked(boolean checked) {

    }

    @Override
    public void navigateToShipperForm() {
        // The form is unregistered before leaving; in modal mode finish() returns to the screen
        // that opened this one instead of opening the shipper form.
        if (genericForm != null) genericForm.unregister();
        if (isInModalMode()) {
            finish();
        } else {
            LRNavigator.navigateToShipperForm(this);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy(), including when the screen was left through
        // navigateToShipperForm, which has already unregistered once.
        if (genericForm != null) genericForm.unregister();
        super.onDestroy();
    }

    @Override
    public void askLocationCurrent() {

    }

    @Override
    public LRRecipientFormPresenter.LRRecipientFormUi getUi() {
        return this;
    }
}
