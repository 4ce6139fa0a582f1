/*
 * Implements the address form view as a fragment that leaves the actual form fields to a
 * GenericForm widget and passes results to the presenter. onCreateView inflates the layout,
 * rebuilds the list of form keys, picks up the form and then starts the presenter. The presenter
 * calls back populateAddress, which converts the stored model and fills the form. The form reports
 * submissions and validation choices through GenericFormCallback, and each accepted address is
 * converted back to the MCM model and passed to presenter.addressCreatedGeneric. The form is
 * registered in onResume and unregistered on destroy and before it is replaced.
 */
package fr.mivaro.mcommercelib.ui.address.addressForm;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback;
import fr.mivaro.lapostemobile.formaddress.UiHelper.AddressHelper;
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.utilities.MCMAddressUtil;

import java.util.ArrayList;

public class AddressFormFragment extends BaseFragment implements AddressFormContract.View, GenericFormCallback {
    public static final String FRAGMENT_TAG = "AddressFormFragment";
    public static final String CONSERVE = "CONSERVE";
    public static final String MODIFIER_ADDRESS = "MODIFIER_ADDRESS";
    public static final String CONTINUER = "CONTINUER";
    private static final int MASCADIA_RESULT = 100;
    private static final int PERMISSION_REQUEST_READ_FINE_LOCATION = 400;
    /**
     * Nothing in this class sets this to true, so isShowSettingLocation reports false here.
     */
    private boolean isShowSettingLocation = false;
    private GenericForm genericForm;
    /**
     * Fields handed to genericForm.initEntries, in this order.
     */
    private ArrayList<FormKeys> formKeysArrayList = new ArrayList<>();
    /**
     * Last address known to the form. It starts empty, is replaced by populateAddress and by each
     * callback that accepts an address, and is pushed back into the form on resume.
     */
    private GenericAddressModel addressModel = new GenericAddressModel();
    private AddressFormContract.Presenter presenter;
    private String _myTag;

    public AddressFormFragment() {
    }

    public static AddressFormFragment newInstance() {
        return new AddressFormFragment();
    }

    @Override
    public void setPresenter(AddressFormContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mc_fragment_add_address, container, false);
        ButterKnife.bind(this, rootView);

        // initDatas clears the list before adding, so a repeated onCreateView does not duplicate
        // keys.
        initDatas();
        // A form left over from an earlier view creation is unregistered before the field points
        // at the new layout's form.
        if (genericForm != null) {
            genericForm.unregister();
        }
        genericForm = rootView.findViewById(R.id.form);

        // Must come after genericForm is assigned, because start leads to populateAddress, which
        // calls genericForm.initEntries.
        presenter.start();

        return rootView;
    }

    private void initDatas() {

        formKeysArrayList.clear();
        formKeysArrayList.add(FormKeys.Civility);
        formKeysArrayList.add(FormKeys.FirstName);
        formKeysArrayList.add(FormKeys.LastName);
        formKeysArrayList.add(FormKeys.CurrentPositionButton);
        formKeysArrayList.add(FormKeys.ComplementaryAddress);
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);
        formKeysArrayList.add(FormKeys.ValidateButton);
    }

    @Override
    public void onResume() {
        // Re-registers the form whenever the fragment returns to the foreground and refreshes it
        // with the latest addressModel, such as one stored by a validation callback.
        if (genericForm != null) {
            genericForm.register();
        }
        if (addressModel != null && genericForm != null) {
            genericForm.updateModel(addressModel);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (genericForm != null) {
            genericForm.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void populateAddress(MCMAddressModel address) {

        // Stores the converted model as well as showing it, so onResume can refill the form later.
        addressModel = MCMAddressUtil.McmAdressModelToGenericAddresss(address);
        genericForm.initEntries(formKeysArrayList, addressModel, this, null);
    }

    @Override
    public void populateCountry(String country) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

        setLoading(active);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void requestEnableLocation() {

    }

    @Override
    public void showTitleError(boolean isError) {
    }

    @Override
    public void showStreetNumberError(boolean isError, int errorResId) {
    }

    @Override
    public void showPostCodeError(boolean isError, int errorResId) {
    }

    @Override
    public void showCityError(boolean isError, int errorResId) {
    }

    @Override
    public boolean isShowSettingLocation() {
        return isShowSettingLocation;
    }

    @Override
    public MCMAddressModel getAddress(MCMAddressModel tempAddress) {
        // The given model is returned unchanged; only a null argument is replaced by a new empty
        // model.
        return tempAddress == null ? new MCMAddressModel() : tempAddress;
    }

    @Override
    public void askLocationCurrent() {
        askLocationPermission();
    }

    @Override
    public void getSubmitAddress(GenericAddressModel address, boolean check) {

        // Only a submission flagged check is stored and forwarded. The presenter then saves it
        // according to its type and navigates back to address management.
        if (check) {
            addressModel = address;
            MCMAddressModel addrModel = MCMAddressUtil.GenericAddresssToMcmAdressModel(address);
            presenter.addressCreatedGeneric(addrModel);

        }
    }

    @Override
    public void getToMascadiaActivity(AddressValidation addressValidation, boolean isModifier, int requetCode) {

    }

    /**
     * Keeping the validated address stores and forwards it like a checked submission, then tags
     * the fragment in the sliding content frame as CONSERVE. That fragment must be an
     * AddressFormFragment, or the cast throws.
     */
    @Override
    public void onConserveMascadiaAddress(GenericAddressModel addressModel) {
        this.addressModel = addressModel;
        MCMAddressModel addrModel = MCMAddressUtil.GenericAddresssToMcmAdressModel(addressModel);
        presenter.addressCreatedGeneric(addrModel);
        AddressFormFragment addressFormFragment = (AddressFormFragment) getFragmentManager().findFragmentById(R.id.content_frame_sliding);
        addressFormFragment.setMyTag(CONSERVE);
    }

    /**
     * Only tags the shown fragment as MODIFIER_ADDRESS. The address passed in is not stored, so
     * the form keeps its current content.
     */
    @Override
    public void onModifiyMascadiaAddress(GenericAddressModel addressModel) {
        AddressFormFragment addressFormFragment = (AddressFormFragment) getFragmentManager().findFragmentById(R.id.content_frame_sliding);
        addressFormFragment.setMyTag(MODIFIER_ADDRESS);
    }

    /**
     * Accepting a suggestion unregisters the form first, then stores and forwards the suggested
     * address and tags the fragment CONTINUER.
     */
    @Override
    public void onSuggestionMascadiaAaddress(GenericAddressModel addressModel) {
        if (genericForm != null) {
            genericForm.unregister();
        }
        this.addressModel = addressModel;
        MCMAddressModel addrModel = MCMAddressUtil.GenericAddresssToMcmAdressModel(addressModel);
        presenter.addressCreatedGeneric(addrModel);
        AddressFormFragment addressFormFragment = (AddressFormFragment) getFragmentManager().findFragmentById(R.id.content_frame_sliding);
        addressFormFragment.setMyTag(CONTINUER);
    }

    @Override
    public void onUpdateAddressChecked(boolean isChecked) {

    }

    /**
     * Requests coarse and fine location together under request code 400, using the hosting
     * activity.
     */
    public void askLocationPermission() {

        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_READ_FINE_LOCATION);
    }

    /**
     * An empty tag is ignored and the previous tag stays, while null is stored as given.
     */
    public void setMyTag(String myTag) {
        if ("".equals(myTag)) {
            return;
        }
        this._myTag = myTag;
    }

    public String getMyTag() {
        return this._myTag = _myTag;
    }
}
