/*
 * A fragment that collects the destination address in a GenericForm and stores it in the host's
 * data model. When set up, it prefills the form from that model and picks form keys by whether the
 * type is national. Form callbacks then write the accepted address and its flags back and ask the
 * host to show the main form. Every read or write picks one sub-model: getRxDefDataModel when
 * getRxMainType is RX_DEF, otherwise getRxTempDataModel. The tracking event also depends on that
 * choice and on whether the type is RX_NATIONAL.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback;
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.formaddress.models.RXAddressHelper;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.models.RXHelper;

import java.util.ArrayList;

public class RXAddressDestinationFragment extends RXAbstractFragment implements GenericFormCallback {
    /**
     * Request code passed with the location permission request, so that its result can be matched
     * by this code.
     */
    private static final int PERMISSION_REQUEST_READ_FINE_LOCATION = 400;
    private static final String ID = "rx_address_destination";
    @BindView(R.id.rx_form_destination)
    GenericForm mFormDestination;

    /**
     * Starts as an empty model, so the form opens blank unless initViews finds a stored
     * destination address or an account address to load.
     */
    private GenericAddressModel addressModel = new GenericAddressModel();
    private ArrayList<FormKeys> formKeysArrayList;


    @Override
    public String getID() {
        return ID;
    }

    @Override
    public void onUpdateAddressChecked(boolean isSameAddressChecked) {
    }

    @Override
    protected void initViews() {
        // The form gets its own ValidateButton key, so the shared validation button is hidden when
        // it exists.
        if (getValidationBtn() != null)
            getValidationBtn().setVisibility(View.GONE);

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            // A destination address already stored in the model wins. Otherwise the current
            // address is loaded only when getRxAddressFrom is LOADING_ADDRESS_FROM_ACCOUNT, and
            // the null check keeps equals from being called on null. In any other case
            // addressModel keeps its earlier value.
            if (mHost.getDataModel().getRxDefDataModel().getDestinationAddress() != null) {
                addressModel = RXAddressHelper.RXAddressToGenericAddressModel(mHost.getDataModel().getRxDefDataModel().getDestinationAddress());
            } else if (mHost.getDataModel().getRxDefDataModel().getRxAddressFrom() != null && mHost.getDataModel().getRxDefDataModel().getRxAddressFrom().equals(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT)) {
                addressModel = RXAddressHelper.MCMAddressToGenericAddressModel(mHost.getDataModel().getRxDefDataModel().getCurrentAddress());
            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getDestinationAddress() != null) {
                addressModel = RXAddressHelper.RXAddressToGenericAddressModel(mHost.getDataModel().getRxTempDataModel().getDestinationAddress());
            } else if (mHost.getDataModel().getRxTempDataModel().getRxAddressFrom() != null && mHost.getDataModel().getRxTempDataModel().getRxAddressFrom().equals(RXDataModel.RxAddressFrom.LOADING_ADDRESS_FROM_ACCOUNT)) {
                addressModel = RXAddressHelper.MCMAddressToGenericAddressModel(mHost.getDataModel().getRxTempDataModel().getCurrentAddress());
            }
        }
        initDatasForm();
    }

    private void initDatasForm() {

        // The key list is rebuilt from scratch on each call, so calling initViews again does not
        // duplicate keys.
        formKeysArrayList = new ArrayList<>();

        formKeysArrayList.add(FormKeys.CurrentPositionButton);
        formKeysArrayList.add(FormKeys.Street);
        formKeysArrayList.add(FormKeys.Apartment);
        formKeysArrayList.add(FormKeys.Building);
        formKeysArrayList.add(FormKeys.PostalCode);
        formKeysArrayList.add(FormKeys.Locality);


        boolean isInternational;

        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            // Any type other than RX_NATIONAL is handled as international.
            isInternational = !mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL);
        } else {
            isInternational = !mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL);
        }

        if (isInternational) {
            addInternationalSpinnerAndInitForm();
        } else {
            initFormNational();
        }
    }

    private void addInternationalSpinnerAndInitForm() {

        // The International key is added before ValidateButton, after the six shared keys.
        formKeysArrayList.add(FormKeys.International);
        formKeysArrayList.add(FormKeys.ValidateButton);

        // A null or empty country list from the model ends up the same way: the form gets an empty
        // list of names.
        if (mHost.getDataModel().getCountries() != null && mHost.getDataModel().getCountries().size() > 0) {


            mFormDestination.initEntries(formKeysArrayList, addressModel, this,
                    RXHelper.BuildCountriesFromInitWS(mHost.getDataModel().getCountries()), R.string.rx_address_destination, R.drawable.rx_ico_destination);
        } else {
            mFormDestination.initEntries(formKeysArrayList, addressModel, this, new ArrayList<String>(), R.string.rx_address_destination, R.drawable.rx_ico_destination);

        }
    }

    private void initFormNational() {
        // The national form gets only ValidateButton on top of the shared keys, with no country
        // names.
        formKeysArrayList.add(FormKeys.ValidateButton);
        mFormDestination.initEntries(formKeysArrayList, addressModel, this, new ArrayList<String>(), R.string.rx_address_destination, R.drawable.rx_ico_destination);
    }

    @Override
    public void onCloseBtnClicked() {
        mHost.onBackPressed();
    }

    @Override
    public void askLocationCurrent() {
        // Both coarse and fine location are requested in one call under the same request code.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_READ_FINE_LOCATION);
    }

    @Override
    public void getToMascadiaActivity(AddressValidation addressValidation, boolean isCurrentAddress, int fragmentSource) {
        // Only sends one of four tracking events, chosen by main type and by RX_NATIONAL versus
        // any other type. Its parameters are not read and it does not navigate.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageDestinationSercadiaReexDN();
            } else {
                POManager.getInstance().getTracker().trackPageDestinationSercadiaReexDI();
            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackPageDestinationSercadiaReexTN();
            } else {
                POManager.getInstance().getTracker().trackPageDestinationSercadiaReexTI();
            }
        }
    }

    @Override
    public void getSubmitAddress(GenericAddressModel genericAddressModel, boolean addressExist) {
        // When addressExist is false, nothing is stored and the host is not asked to move on.
        if (addressExist) {
            if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
                // The CCU flag of the current address carries over to the destination. It is only
                // ever set to true here, never cleared.
                if (mHost.getDataModel().getRxDefDataModel().isCuurentAddressCCU()) {
                    mHost.getDataModel().getRxDefDataModel().setDestinationAddressFromCCU(true);
                }
                // Case-insensitive substring check, so "France" marks the address verified and
                // "Belgique" marks it unverified.
                if (genericAddressModel.getCountry().toUpperCase().contains("FRANCE")) {
                    mHost.getDataModel().getRxDefDataModel().setIsDestinationAddressVerify(true);

                } else {
                    mHost.getDataModel().getRxDefDataModel().setIsDestinationAddressVerify(false);

                }
                // The boolean passed to the converter is false for RX_NATIONAL and true for every
                // other type. The same rule appears in the other methods that store the address.
                if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                    mHost.getDataModel().getRxDefDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(genericAddressModel, false));
                } else {
                    mHost.getDataModel().getRxDefDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(genericAddressModel, true));
                }
            } else {
                if (mHost.getDataModel().getRxTempDataModel().isCuurentAddressCCU()) {
                    mHost.getDataModel().getRxTempDataModel().setDestinationAddressFromCCU(true);
                }
                if (genericAddressModel.getCountry().toUpperCase().contains("FRANCE")) {
                    mHost.getDataModel().getRxTempDataModel().setIsDestinationAddressVerify(true);

                } else {
                    mHost.getDataModel().getRxTempDataModel().setIsDestinationAddressVerify(false);

                }
                if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                    mHost.getDataModel().getRxTempDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(genericAddressModel, false));
                } else {
                    mHost.getDataModel().getRxTempDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(genericAddressModel, true));
                }
            }


            // Runs only after the address and flags are stored, so the main form reads the updated
            // model.
            mHost.launchMainFormFragment();
        }
    }

    @Override
    public void onConserveMascadiaAddress(GenericAddressModel genericAddressModel) {
        // The field must be replaced before the helper runs, because the helper converts
        // addressModel and not the argument.
        addressModel = genericAddressModel;
        // This path sets the CCU flag and the address but leaves the verify flag unchanged, unlike
        // getSubmitAddress and the suggestion path.
        setDestinationAddressModelConserveButton();
        mHost.launchMainFormFragment();
    }

    @Override
    public void onModifiyMascadiaAddress(GenericAddressModel genericAddressModel) {
        // Only sends a tracking event; nothing is stored and the form stays shown.
        setTagModifyAddressDestination();

    }


    @Override
    public void onSuggestionMascadiaAaddress(GenericAddressModel genericAddressModel) {
        // The suggested model replaces the field, and the helper then marks it verified whatever
        // its country is.
        addressModel = genericAddressModel;
        setDestinationAddressModelValidationButton();


        mHost.launchMainFormFragment();
    }

    /**
     * Stores addressModel as the destination and sends the matching keep-entry tracking event. It
     * also copies the CCU flag of the current address into the destination when that flag is set.
     */
    private void setDestinationAddressModelConserveButton() {


        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().isCuurentAddressCCU()) {
                mHost.getDataModel().getRxDefDataModel().setDestinationAddressFromCCU(true);
            }
            if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationKeepEntryReexDN();

                mHost.getDataModel().getRxDefDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
            } else {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationKeepEntryReexDI();

                mHost.getDataModel().getRxDefDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, true));
            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().isCuurentAddressCCU()) {
                mHost.getDataModel().getRxTempDataModel().setDestinationAddressFromCCU(true);
            }
            if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationKeepEntryReexTN();

                mHost.getDataModel().getRxTempDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
            } else {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationKeepEntryReexTI();
                mHost.getDataModel().getRxTempDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, true));
            }
        }
    }

    /**
     * Picks one of four update-entry tracking events by main type and by RX_NATIONAL versus any
     * other type.
     */
    private void setTagModifyAddressDestination() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationUpdateEntryReexDN();

            } else {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationUpdateEntryReexDI();
            }
        } else {
            if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationUpdateEntryReexTN();
            } else {
                POManager.getInstance().getTracker().trackClickSercadiaDestinationUpdateEntryReexTI();
            }
        }
    }

    /**
     * Sets the verify flag to true without a country check, then stores addressModel converted
     * with the national or other flag. It neither touches the CCU flag nor sends a tracking event.
     */
    private void setDestinationAddressModelValidationButton() {
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            mHost.getDataModel().getRxDefDataModel().setIsDestinationAddressVerify(true);

            if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                mHost.getDataModel().getRxDefDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
            } else {
                mHost.getDataModel().getRxDefDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, true));
            }
        } else {
            mHost.getDataModel().getRxTempDataModel().setIsDestinationAddressVerify(true);

            if (mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                mHost.getDataModel().getRxTempDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, false));
            } else {
                mHost.getDataModel().getRxTempDataModel().setDestinationAddress(RXAddressHelper.GenericAddressModelToRXAddress(addressModel, true));
            }
        }
    }

    /**
     * Same title and icon resources as those passed to initEntries.
     */
    @Override
    protected int getHeaderTitle() {
        return R.string.rx_address_destination;
    }

    @Override
    protected int getHeaderImg() {
        return R.drawable.rx_ico_destination;
    }

    @Override
    protected int getCommandBtnText() {
        return 0;
    }

    @Override
    protected int getCommandBtnColor() {
        return 0;
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.rx_address_destination_form;
    }

    @Override
    protected boolean showDefaultLayout() {
        return true;
    }

    @Override
    protected boolean showInFullScreen() {
        return true;
    }


}
