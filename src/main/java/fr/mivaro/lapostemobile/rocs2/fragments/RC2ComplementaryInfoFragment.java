/*
 * Screen of the delivery flow where the user enters or completes a postal address. The presenter
 * calls one of the on...Delivery callbacks for the current case. Each callback logs a tracker
 * screen and sets which of the full address form, the complementary-address field and the
 * required-info notice are visible, and most of them also set isOnlyComplementaryAddress. On
 * submit, that flag decides whether only the complementary address is saved or the full form is
 * validated and copied into the shared data model, after which the host activity shows the
 * summary. The goto and goToSummary callbacks either open the summary or press back when this
 * screen was restored from the back stack.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCPersonalInformationPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.FieldsValidator;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

public class RC2ComplementaryInfoFragment extends AbstractBaseFragment<RCPersonalInformationPresenter,
        RCPersonalInformationPresenter.RCPersonalInformationUi> implements RCPersonalInformationPresenter
        .RCPersonalInformationUi {

    public static final String ID = "RCComplementaryInfo";

    @BindView(R.id.address_apartment)
    ValidatedEditText mApartment;
    @BindView(R.id.address_building)
    ValidatedEditText mBuilding;
    @BindView(R.id.address_street_number)
    ValidatedEditText mStreetNumber;
    @BindView(R.id.address_locality)
    ValidatedEditText mLocality;
    @BindView(R.id.address_postal_code)
    ValidatedEditText mPostCode;
    @BindView(R.id.address_city)
    ValidatedEditText mCity;
    @BindView(R.id.address_complementary)
    ValidatedEditText mAddressComplementary;
    @BindView(R.id.address_country)
    TextView mAddress_country;
    @BindView(R.id.requiredInfos)
    TextView mRequiredInfos;
    @BindView(R.id.addressForm)
    LinearLayout mAddressForm;

    /**
     * True when the form is hidden and submit stores only the complementary address; false sends
     * submit through full address validation. It stays false until a callback sets it.
     */
    private boolean isOnlyComplementaryAddress;


    /**
     * The reference is fixed when the fragment instance is constructed, and its values prefill the
     * form in the logged-in cases that show the form.
     */
    final MCMAddressModel mLoggedInUserInfo = BoutiqueMainManager.getInstance().getUserInfo();

    public RC2ComplementaryInfoFragment() {
    }

    @Override
    public RCPersonalInformationPresenter createPresenter() {
        return new RCPersonalInformationPresenter();

    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_rc_complementary_informations;
    }

    @Override
    protected void initViews() {

        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();

        // Passes length limits to the validator helper: 5 for the postal code and 500 for the
        // complementary address.
        FieldsValidator.editTextMaxDigit(mPostCode, 5);
        FieldsValidator.editTextMaxDigit(mAddressComplementary, 500);

    }

    @OnClick(R.id.address_submit)
    void onSummarySubmit() {
        // In the complementary-only case the text is stored as is, without validation, and the
        // rest of the address already held in the data model is left unchanged.
        if (isOnlyComplementaryAddress) {
            getDataModel().setComplementaryAddress(mAddressComplementary.getText());
            goSummary();

        } else if (FieldsValidator.validateAddress(getContext(), mStreetNumber, mCity, mPostCode)) {
            // Reached only when street number, city and post code pass validation; on failure
            // nothing is saved and the screen stays open.
            updateModel();
            goSummary();
        }
    }

    /**
     * Passes whether this fragment came back from the back stack so the activity can choose how to
     * show the summary; the host must be an RCMainActivity or the cast throws.
     */
    private void goSummary() {
        ((RCMainActivity) mHost).navigateToSummary(wasRestoredFromStack());
    }

    /**
     * buildAddressString also stores locality, street number, building, apartment, city and
     * country one by one. The combined text, the complementary address and the postal code are
     * then set.
     */
    private void updateModel() {
        getDataModel().setAddress(buildAddressString(mPostCode.getText(), mLocality.getText(), mStreetNumber.getText(),
                mBuilding.getText(), mApartment.getText(), mCity.getText(), mAddress_country.getText().toString()));
        getDataModel().setComplementaryAddress(mAddressComplementary.getText());
        getDataModel().setPostalCode(mPostCode.getText());
    }


    @Override
    public void onHomeDeliveryForLRUserLoggedInWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();

        // The form is hidden here directly, and updateUiForAddressFromWs(false) hides it again and
        // sets the flag to true.
        mAddressForm.setVisibility(View.GONE);
        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.GONE);

        isOnlyComplementaryAddress = updateUiForAddressFromWs(false);
    }

    @Override
    public void onHomeDeliveryForLRUserLoggedOutWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();

        mAddressForm.setVisibility(View.GONE);
        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.GONE);


        isOnlyComplementaryAddress = updateUiForAddressFromWs(false);
    }

    @Override
    public void onHomeDeliveryForLRUserLoggedInWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();


        // Here the form is shown, so the flag becomes false and submit runs full address
        // validation.
        isOnlyComplementaryAddress = updateUiForAddressFromWs(true);

        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.VISIBLE);

        // Each of the seven address fields is passed along with the logged-in user's matching
        // value; the logged-out variant below skips this step.
        FieldsValidator.checkIfEmptyField(mCity, mLoggedInUserInfo.getCity());
        FieldsValidator.checkIfEmptyField(mPostCode, mLoggedInUserInfo.getPostCode());
        FieldsValidator.checkIfEmptyField(mLocality, mLoggedInUserInfo.getLocality());
        FieldsValidator.checkIfEmptyField(mStreetNumber, mLoggedInUserInfo.getStreetNumber());
        FieldsValidator.checkIfEmptyField(mBuilding, mLoggedInUserInfo.getBuilding());
        FieldsValidator.checkIfEmptyField(mApartment, mLoggedInUserInfo.getApartment());
        FieldsValidator.checkIfEmptyField(mAddressComplementary, mLoggedInUserInfo.getComplementaryAddress());

    }

    @Override
    public void onHomeDeliveryForLRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();


        isOnlyComplementaryAddress = updateUiForAddressFromWs(true);

        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOfficeDeliveryForLRUserLoggedInWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();


        isOnlyComplementaryAddress = updateUiForAddressFromWs(true);

        // Office delivery hides the complementary field, yet the complementary field is still
        // passed with the user's value below.
        mAddressComplementary.setVisibility(View.GONE);
        mRequiredInfos.setVisibility(View.VISIBLE);

        FieldsValidator.checkIfEmptyField(mCity, mLoggedInUserInfo.getCity());
        FieldsValidator.checkIfEmptyField(mPostCode, mLoggedInUserInfo.getPostCode());
        FieldsValidator.checkIfEmptyField(mLocality, mLoggedInUserInfo.getLocality());
        FieldsValidator.checkIfEmptyField(mStreetNumber, mLoggedInUserInfo.getStreetNumber());
        FieldsValidator.checkIfEmptyField(mBuilding, mLoggedInUserInfo.getBuilding());
        FieldsValidator.checkIfEmptyField(mApartment, mLoggedInUserInfo.getApartment());
        FieldsValidator.checkIfEmptyField(mAddressComplementary, mLoggedInUserInfo.getComplementaryAddress());
    }

    @Override
    public void onOfficeDeliveryForLRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();


        isOnlyComplementaryAddress = updateUiForAddressFromWs(true);

        mAddressComplementary.setVisibility(View.GONE);
        mRequiredInfos.setVisibility(View.VISIBLE);

    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedInWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();


        // The form is not hidden beforehand; the helper hides it and sets the flag to true, so
        // submit keeps only the complementary address.
        isOnlyComplementaryAddress = updateUiForAddressFromWs(false);

        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.GONE);


    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();


        isOnlyComplementaryAddress = updateUiForAddressFromWs(false);

        mAddressForm.setVisibility(View.GONE);
        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.GONE);
    }

    // Shows the full address form when requested; otherwise hides it and reports
    // that only the complementary address is to be entered.
    private boolean updateUiForAddressFromWs(boolean shouldDisplayAdressform) {


        // Example: true shows the form and returns false, so onSummarySubmit validates street
        // number, city and post code; false hides the form and returns true.
        if (shouldDisplayAdressform) {
            mAddressForm.setVisibility(View.VISIBLE);

            return false;
        }
        TextUtils.isEmpty(getDataModel().getAddress());
        mAddressForm.setVisibility(View.GONE);

        return true;
    }


    @Override
    public void onOfficeDeliveryForCCRUserLoggedInWithOutInfos() {
        // This case and the logged-out office CCR case log a different tracker screen from the
        // other callbacks.
        RC2TrackerManager.getInstance(getContext()).informationsPersonnellesUniqueCoordonneesScreen();

        // The form is hidden, so isOnlyComplementaryAddress becomes true and submit stores only the
        // complementary address.
        isOnlyComplementaryAddress = updateUiForAddressFromWs(false);
        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.VISIBLE);


    }

    @Override
    public void onOfficeDeliveryForCCRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnellesUniqueCoordonneesScreen();

        // The return value is not assigned, so isOnlyComplementaryAddress keeps its earlier value.
        // It is false unless an earlier callback changed it, and only then does submit validate
        // the shown form.
        updateUiForAddressFromWs(true);
    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedInWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();


        mAddressForm.setVisibility(View.GONE);
        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.GONE);

        isOnlyComplementaryAddress = updateUiForAddressFromWs(false);
    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedOutWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_2_2Screen();

        mAddressForm.setVisibility(View.GONE);
        mAddressComplementary.setVisibility(View.VISIBLE);
        mRequiredInfos.setVisibility(View.GONE);

        isOnlyComplementaryAddress = updateUiForAddressFromWs(false);
    }

    @Override
    public void gotoRecapHome() {
        // When the fragment was restored from the back stack, back is pressed on the host instead
        // of opening the summary again.
        if (!wasRestoredFromStack()) {
            ((RCMainActivity) mHost).navigateToSummary(false);
        } else {
            mHost.onBackPressed();
        }
    }

    @Override
    public void gotoRecapPostOffice() {
        // Same choice as gotoRecapHome: open the summary when fresh, press back when restored.
        if (!wasRestoredFromStack()) {
            ((RCMainActivity) mHost).navigateToSummary(false);
        } else {
            mHost.onBackPressed();
        }
    }

    @Override
    public void goToSummary() {
        // Same branching as the two recap callbacks above.
        if (!wasRestoredFromStack()) {
            ((RCMainActivity) mHost).navigateToSummary(false);
        } else {
            mHost.onBackPressed();
        }
    }

    @Override
    public String getID() {
        return ID;
    }

    /**
     * Besides returning the text, stores every part except the postal code in the data model.
     * Example: street number "5", post code "12345", city "Town", locality "North", building "B",
     * apartment "4", country "Land" gives "5\n12345 Town, North\nB 4\nLand". Empty parts keep
     * their separators, e.g. ", " after the city, and a null part appears as the text null.
     */
    private String buildAddressString(String postCode, String locality, String streetNumber, String
            building, String apartment, String city, String country) {
        getDataModel().setLocality(locality);
        getDataModel().setStreetNumber(streetNumber);
        getDataModel().setBuilding(building);
        getDataModel().setApartment(apartment);
        getDataModel().setCity(city);
        getDataModel().setCountry(country);

        StringBuilder builder = new StringBuilder();
        builder.append(streetNumber + "\n");// add first address line (street number)
        builder.append(postCode + " " + city + ", " + locality + "\n");// add second address line (postcode + city + locality)
        builder.append(building + " " + apartment + "\n");// add third address line  (building + apartment)
        builder.append(country);// add fourth address line  (country)
        return builder.toString();
    }


    @Override
    public RCPersonalInformationPresenter.RCPersonalInformationUi getUi() {
        return this;
    }

}
