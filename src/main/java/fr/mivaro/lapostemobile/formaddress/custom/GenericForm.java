/*
 * Builds an address-entry form at runtime inside a scroll view. initEntries stores an ordered list
 * of FormKeys, the starting model, a callback and a country list. buildForm then adds one text
 * input, radio group, spinner, text view, checkbox or button per key to the shared container, in
 * list order. Text watchers keep the submit button enabled only while every visible required input
 * is filled, and the pro/part radio group switches which fields are shown and required. On submit,
 * the inputs are validated and read back into the GenericAddressModel singleton; most French
 * addresses are then checked remotely through sercadiaManager, whose answer either submits through
 * the callback or opens AddressMascadiaActivity, and that screen's result returns as a
 * MascadiaEvent on EventBus filtered by eventTag. A separate path fills street, postal code and
 * locality from the device location, with a DELAY_MILLIS timeout.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback;
import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.UiHelper.AddressHelper;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.lapostemobile.formaddress.UiHelper.NoLocationAlertFragment;
import fr.mivaro.lapostemobile.formaddress.UiHelper.PostalObserverDelegate;
import fr.mivaro.lapostemobile.formaddress.activities.AddressMascadiaActivity;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.formaddress.mascadia.network.FormAddressValidationHelper;
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.lapostemobile.formaddress.models.FormValidatorHelper;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.formaddress.models.MascadiaEvent;
import fr.mivaro.lapostemobile.formaddress.models.StreetEvent;
import fr.mivaro.lapostemobile.formaddress.service.GoogleAPILocationService;
import fr.mivaro.lapostemobile.formaddress.service.LocationService;
import fr.mivaro.lapostemobile.formaddress.utils.ConnectionUtils;
import fr.mivaro.lapostemobile.sercadia.ISercaCheckingAddress;
import fr.mivaro.lapostemobile.sercadia.PostCodeUtilsKt;
import fr.mivaro.lapostemobile.sercadia.SercadiaManager;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse;
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class GenericForm extends ScrollView implements NoLocationAlertFragment.NoLocationAlertCallback, LocationService.OnLocationCallback  {

    /**
     * Text color for the submit button, read from the styled attribute. The value -1 means unset,
     * and buildSubmitButton then uses the white color resource instead.
     */
    private int validerTxtColor;
    /**
     * Ordered keys that drive buildForm. keyExistInsideFormKey and numberFields also scan this
     * list, so it must be assigned before buildForm runs.
     */
    private ArrayList<FormKeys> entries;
    /**
     * Country names handed to the CustomSpinner that is built for the International key.
     */
    private ArrayList<String> mCountries;
    /**
     * Parent of every generated view. Tag lookups, validation and model building all walk its
     * children in insertion order, which is the order of entries.
     */
    LinearLayout container;

    private RadioButton mPartRdBtn;
    private RadioButton mProRdBtn;

    private RadioGroup mProPartGroup;

    private GenericEditText mEmail, mBuilding;

    private GenericEditText mServiceName, mApartment;
    /**
     * Key currently being built. buildInputField and buildSubmitButton read its id, key and max
     * length instead of taking them as parameters, so it must be set before either is called.
     */
    private FormKeys currentFormKey = null;
    private static final String DIALOG_TAG = "DIALOG_TAG";
    /**
     * Set when the user is sent to location settings. While it is true, a null location fix does
     * not reopen the no-location dialog. dismissDialog clears it.
     */
    private boolean isShowSettingLocation = false;
    private Button mSubmitButton;
    /**
     * Location lookup timeout in milliseconds: 15000, that is 15 seconds.
     */
    public static final int DELAY_MILLIS = 15000;
    private Handler locationTimeoutHandler;
    private Runnable locationTimeoutRunnable;
    /**
     * Last geocoded address. Once it is set, getCurrentLocation reuses it without a new lookup,
     * and a pending timeout runnable does nothing.
     */
    private Address geoCodedAddress;
    protected CustomProgressDialogFragment mProgressDialogFragment;
    private LocationService locationService;
    /**
     * Receives the postal-code text and focus events. initListener creates it and unregister
     * clears it; the watcher null-checks it for that reason.
     */
    private PostalObserverDelegate mPostalFieldObserver;
    /**
     * Second gate for the submit button in checkFieldsRequired. It starts true and is recomputed
     * only by the postal-code watcher, and only for a country other than "FRANCE" when a Country
     * key exists.
     */
    private boolean isValidatedPostalCode = true;
    /**
     * Whether the verified postal code and city from the remote check match the model. It is
     * passed to the Mascadia screen and stays false unless onValidMascadiaAddressResponse sets it.
     */
    private boolean checkPostalCodeCity;
    private SercadiaManager sercadiaManager;
    private final Context mContext;
    /**
     * Input color from the styled attribute, -1 when absent. It colors field underlines, the
     * spinner and the button selector, and is sent to the Mascadia screen.
     */
    private int color_2;
    private int mHeaderTitleMascadia;
    /**
     * Random tag created per form instance and sent with the Mascadia intent. onMascadiaEvent
     * ignores events that carry any other tag, so two forms do not react to each other's results.
     */
    private String eventTag;
    /**
     * True only between onTextChanged and afterTextChanged of an input whose text is non-empty. It
     * is read through isAddressTextChanged().
     */
    private boolean isAddressTextChanged = false;

    private GenericFormCallback mCallbackGenericForm;

    private GenericRadioGroup mCivility;
    private GenericEditText mCountry;
    private GenericEditText mComplementaryAddress;
    private GenericEditText mFirstName;
    private GenericEditText mLastName;
    private GenericEditText mLocality;
    private GenericEditText mPostalCode;
    private GenericEditText mStreet;
    private GenericEditText mCompanyName;

    /**
     * Non-null only when entries contain AccountTypeProPart. Several methods use it as the sign
     * that pro/part logic applies and that mProRdBtn and mPartRdBtn exist.
     */
    private GenericRadioGroup mAccountTypeProPart;


    /**
     * Model the form was built from. Submit replaces it with the singleton, and unregister sets it
     * to null.
     */
    private GenericAddressModel addressModel;
    /**
     * Country captured at submit time. It is written back onto the model before each callback,
     * because the French path may overwrite the country with "FRANCE".
     */
    private String countrySelected;
    private int mHeaderIconMascadia;
    private GenericEditText mPhoneNumber;

    public interface OnProSelected{
        void setOnProSelected(boolean isSelected);
    }

    private OnProSelected isProSelectedListener;

    /**
     * Acts only for the group tagged with the AccountTypeProPart key, a tag that buildRadioField
     * sets. Any checked id other than the two pro/part ids is ignored.
     */
    private RadioGroup.OnCheckedChangeListener onUserTypeChangedListener = (group, checkedId) -> {

            if (group.getTag().equals(FormKeys.AccountTypeProPart.getKey())) {
                if (checkedId == R.id.pro_id_check) {
                    updateViewLayoutForPro();
                } else if (checkedId == R.id.part_id_check) {
                    updateViewLayoutForPart();
                }
            }
    };

    /**
     * Reads both colors from the GenericForm styleable, each defaulting to -1. The TypedArray is
     * recycled in finally even if a read throws. The form is inflated before initSercadia, and the
     * event tag is created last.
     */
    public GenericForm(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);

        this.mContext = mContext;

        TypedArray a = mContext.obtainStyledAttributes(
            attrs,
            R.styleable.GenericForm,
            0, 0);

        try {
            color_2 = a.getColor(R.styleable.GenericForm_inputColor, -1);
            validerTxtColor = a.getColor(R.styleable.GenericForm_validerTxtColor, -1);
        } finally {
            a.recycle();
        }

        initView();
        initSercadia();
        eventTag = getEventTag();
    }

    /**
     * On this path both colors stay at the int default 0 rather than -1, so buildSubmitButton sets
     * text color 0. initSercadia is not called, so sercadiaManager is not created here.
     */
    public GenericForm(Context _context) {
        super(_context);
        mContext = _context;
        initView();
        eventTag = getEventTag();
    }

    /**
     * Used for the city-for-zip-code lookup. Success forwards the response to getCityResponse;
     * both error callbacks do nothing, so the form shows no change.
     */
    private ISercaCheckingAddress sercaZipCodeListener
        = new ISercaCheckingAddress() {
        @Override
        public void onSuccess(SercaCheckAddressResponse response) {
            getCityResponse(response);
        }

        @Override
        public void onErrorAuthorize() {
        }

        @Override
        public void onErrorCheckingAddress() {
        }
    };

    /**
     * Completion of the full address check started on submit. Every outcome makes the button
     * clickable again and hides the loader. Only a valid address submits directly with isValidForm
     * true; the other three results open the Mascadia screen with the response.
     */
    private ISercaCheckingAddress sercaListener
        = new ISercaCheckingAddress() {
        @Override
        public void onSuccess(SercaCheckAddressResponse response) {
            mSubmitButton.setClickable(true);
            hideLoader();
            FormAddressValidationHelper.processMascadiaResponse(response, new FormAddressValidationHelper.MascadiaListener() {
                @Override
                public void onValidAddress(SercaCheckAddressResponse response) {
                    onSubmitListener(true);
                }

                @Override
                public void onValidAddressWithoutOptions(SercaCheckAddressResponse response) {
                    LaunchMascadiaActivity(response);
                }

                @Override
                public void onInvalidAddressWithOptions(SercaCheckAddressResponse response) {
                    LaunchMascadiaActivity(response);
                }

                @Override
                public void onInvalidAddressWithoutOptions(SercaCheckAddressResponse response) {
                    LaunchMascadiaActivity(response);
                }
            });
        }

        @Override
        public void onErrorAuthorize() {
            mSubmitButton.setClickable(true);
            hideLoader();
        }

        @Override
        public void onErrorCheckingAddress() {
            mSubmitButton.setClickable(true);
            hideLoader();
        }
    };

    /**
     * With true, it sets checkPostalCodeCity from the first returned address and opens the
     * Mascadia screen. The flag is true only if verifie equals "oui" and the returned libelle and
     * postal code equal the model's city and postcode after uppercasing. Example: "PARIS"/"75001"
     * against model "Paris"/"75001" gives true. requireNonNull throws if either returned value is
     * null. An empty list or a null first address launches nothing. With false, it starts a
     * zip-code lookup that comes back here through getCityResponse with true.
     */
    private void onValidMascadiaAddressResponse(SercaCheckAddressResponse response, boolean isAddressCheckedWithPostalCode ) {
        if (isAddressCheckedWithPostalCode) {
            if (response != null && response.getReturnedValue() != null && response.getReturnedValue().getBlocAdresse() != null) {
                response.getReturnedValue().getBlocAdresse().getAdresses();
                if (response.getReturnedValue().getBlocAdresse().getAdresses().size() != 0) {
                    List<Adresse> adresses = response.getReturnedValue().getBlocAdresse().getAdresses();
                    Adresse firstAdresse = adresses.get(0);
                    if (firstAdresse != null) {
                        if (firstAdresse.getPostCodeAndCity() != null) {
                            if (firstAdresse.getPostCodeAndCity().getVerifie() != null) {
                                if (firstAdresse.getPostCodeAndCity().getVerifie().equals("oui")) {
                                    checkPostalCodeCity
                                            = Objects.requireNonNull(firstAdresse.getPostCodeAndCity().getLibelleAcheminement()).toUpperCase(Locale.FRANCE).equals(addressModel.getCity().toUpperCase())
                                            && Objects.requireNonNull(firstAdresse.getPostCodeAndCity().getCodePostal()).toUpperCase().equals(addressModel.getPostCode().toUpperCase());
                                } else {
                                    checkPostalCodeCity = false;
                                }
                            } else {
                                checkPostalCodeCity = false;
                            }
                        } else {
                            checkPostalCodeCity = false;
                        }
                        LaunchMascadiaActivity(response);
                    }
                }
            }
        } else {
            sercadiaManager.searchCityForZipCode(addressModel.getPostCode(), sercaZipCodeListener);
        }
    }

    /**
     * FormKeys.resetAll runs first so that shared key state from an earlier form does not leak
     * into this one. If no inflater is available, container stays null. The isRegistered check
     * matters because EventBus throws when the same subscriber registers twice.
     */
    private void initView() {
        FormKeys.resetAll();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = null;
            if (inflater != null) {
                view = inflater.inflate(R.layout.form_generic_address, this, true);
            }
            if (view != null) {
                container = view.findViewById(R.id.form_container);
            }

        locationService = new GoogleAPILocationService(mContext);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initSercadia() {
        sercadiaManager = new SercadiaManager(new SercadiaRepository(getContext()));
    }

    /**
     * Stores the inputs and then builds the form. buildForm only adds views, so calling this again
     * appends a second copy of every field to container.
     */
    public void initEntries(final ArrayList<FormKeys> _entries, final GenericAddressModel model, GenericFormCallback _pCallbackGenericForm, ArrayList<String> countries) {
        entries = _entries;
        mCallbackGenericForm = _pCallbackGenericForm;
        addressModel = model;
        mCountries = countries;

        buildForm();
    }

    /**
     * Rewrites the values of the existing views from the new model; no views are rebuilt.
     */
    public void updateModel(GenericAddressModel addressModel) {
        this.addressModel = addressModel;
        populateFromAddress(addressModel);
    }

    /**
     * Each field that exists receives the model's value, or an empty string so that stale text is
     * cleared. Keys that were not built have null fields and are skipped.
     */
    private void populateFromAddress(GenericAddressModel model)  {
        if (model == null) {
            return;
        }

        // Checking a radio button fires the group's OnCheckedChangeListener once initListener has
        // attached it, so this also switches the pro/part layout.
        if (mProPartGroup != null) {
            if (model.isPro()) {
                mProRdBtn.setChecked(true);
            } else {
                mPartRdBtn.setChecked(true);
            }
        }

        if (!TextUtils.isEmpty(model.getCompanyName()) && mCompanyName != null) {
            mCompanyName.setText(model.getCompanyName());
        } else if (mCompanyName != null) {
            mCompanyName.setText("");
        }

        if (!TextUtils.isEmpty(model.getFirstName()) && mFirstName != null) {
            mFirstName.setText(model.getFirstName());
        } else if (mFirstName != null) {
            mFirstName.setText("");
        }

        if (!TextUtils.isEmpty(model.getLastName()) && mLastName != null) {
            mLastName.setText(model.getLastName());
        } else if (mLastName != null){
            mLastName.setText("");
        }

        // performClick on child 1 selects the madame option when the title is the localized madame
        // label or "mrs" in any case. Anything else, including an empty title, clicks child 0.
        if (mCivility != null && mCivility.getRadioGroup() != null) {
            if (!TextUtils.isEmpty(model.getTitle())) {
                if (model.getTitle().equals(getResources().getString(R.string.mc_form_radio_madame)) || model.getTitle().toLowerCase().equals("mrs")) {
                    mCivility.getRadioGroup().getChildAt(1).performClick();
                } else {
                    mCivility.getRadioGroup().getChildAt(0).performClick();
                }
            } else {
                mCivility.getRadioGroup().getChildAt(0).performClick();
            }
        }

        // The Street input holds the whole street line in the model's streetNumber, matching how
        // buildGenericAddressModel writes it back.
        if (!TextUtils.isEmpty(model.getStreetNumber()) && mStreet != null) {
            mStreet.setText(model.getStreetNumber());
        } else if (mStreet != null) {
            mStreet.setText("");
        }

        if (!TextUtils.isEmpty(model.getPostCode()) && mPostalCode != null) {
            mPostalCode.setText(model.getPostCode());
        } else if (mPostalCode != null){
            mPostalCode.setText("");
        }

        if (!TextUtils.isEmpty(model.getLocality()) && mLocality != null) {
            mLocality.setText(model.getLocality());
        } else if (mLocality != null) {
            mLocality.setText("");
        }

        if (!TextUtils.isEmpty(model.getCountry()) && mCountry != null) {
            mCountry.setText(model.getCountry());
        } else if (mCountry != null){
            mCountry.setText("");
        }
    }

    /**
     * Same as the shorter overload, but it also stores the Mascadia header title and icon resource
     * ids that LaunchMascadiaActivity puts in the intent. The shorter overload leaves both at 0.
     */
    public void initEntries(final ArrayList<FormKeys> entries, final GenericAddressModel model, GenericFormCallback _pCallbackGenericForm, ArrayList<String> countries, int mHeadTitleMascadia, int mHeaderIconMascadia) {
        this.entries = entries;
        mCallbackGenericForm = _pCallbackGenericForm;
        addressModel = model;
        mCountries = countries;
        mHeaderTitleMascadia = mHeadTitleMascadia;
        this.mHeaderIconMascadia = mHeaderIconMascadia;
        buildForm();
    }

    /**
     * Walks the container children in order. Each non-empty GenericEditText is routed by its tag,
     * and empty inputs keep "". The result is written into the shared GenericAddressModel
     * singleton and that instance is returned, so any holder of the singleton sees the new values.
     */
    public GenericAddressModel buildGenericAddressModel() {
        String streetNumber = "";
        String street = "";
        String title = "";
        String companyName = "";
        String companyService = "";
        String firstName = "";
        String lastName = "";
        String complementaryAddress = "";
        String apartment = "";
        String city = "";
        String email = "";
        String phoneNumber = "";
        String postcode = "";
        String building = "";
        String country = "";
        boolean isPro = false;

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = container.getChildAt(i);

            // A tag that matches none of these keys is ignored. Both the city and the locality of
            // the model later come from the Locality input.
            if (v instanceof GenericEditText) {
                GenericEditText et = ((GenericEditText) v);
                if (!TextUtils.isEmpty(et.getText())) {
                    if (et.getTag().equals(FormKeys.Email.getKey())) {
                        email = et.getText();
                    } else if (et.getTag().equals(FormKeys.Apartment.getKey())) {
                        apartment = et.getText();
                    } else if (et.getTag().equals(FormKeys.Building.getKey())) {
                        building = et.getText();
                    } else if (et.getTag().equals(FormKeys.ComplementaryAddress.getKey())) {
                        complementaryAddress = et.getText();
                    } else if (et.getTag().equals(FormKeys.CompanyName.getKey())) {
                        companyName = et.getText();
                    } else if (et.getTag().equals(FormKeys.ServiceName.getKey())) {
                        companyService = et.getText();
                    } else if (et.getTag().equals(FormKeys.FirstName.getKey())) {
                        firstName = et.getText();
                    } else if (et.getTag().equals(FormKeys.LastName.getKey())) {
                        lastName = et.getText();
                    } else if (et.getTag().equals(FormKeys.Street.getKey())) {
                        streetNumber = et.getText();
                    } else if (et.getTag().equals(FormKeys.PostalCode.getKey())) {
                        postcode = et.getText();
                    } else if (et.getTag().equals(FormKeys.Locality.getKey())) {
                        city = et.getText();
                    } else if (et.getTag().equals(FormKeys.PHONE_NUMER.getKey())) {
                        phoneNumber = et.getText();
                    } else if (et.getTag().equals(FormKeys.Country.getKey())) {
                        country = et.getText();
                    }
                }
            } else if (v instanceof GenericRadioGroup) {
                GenericRadioGroup radio = ((GenericRadioGroup) v);
                String choice = radio.getChoiceSelected();
                if (choice != null) {
                    // Civility labels are tested first, so a choice containing both kinds of label
                    // counts as a title. isPro is true only when the choice contains the localized
                    // pro label.
                    if (choice.contains(getResources().getString(R.string.mc_form_radio_monsieur)) || choice.contains(getResources().getString(R.string.mc_form_radio_madame))) {
                        title = radio.getChoiceSelected();
                    } else if (choice.contains(getResources().getString(R.string.lrmo_form_radio_pro)) || choice.contains(getResources().getString(R.string.lrmo_form_radio_part))) {
                        isPro = (choice.contains(getResources().getString(R.string.lrmo_form_radio_pro))) ? true : false;
                    }
                }
            } else if (v instanceof CustomSpinner) {
                country = ((CustomSpinner) v).getCountry();
            }
        }

        // No country from any input defaults the model to "FRANCE", which sends the submit down
        // the French check path.
        if (TextUtils.isEmpty(country)) {
            country = "FRANCE";
        }
        
        GenericAddressModel.getInstance().setEmail(email);
        GenericAddressModel.getInstance().setPhoneNumber(phoneNumber);
        GenericAddressModel.getInstance().setTitle(title);
        GenericAddressModel.getInstance().setCompanyName(companyName);
        GenericAddressModel.getInstance().setCompanyService(companyService);
        GenericAddressModel.getInstance().setFirstName(firstName);
        GenericAddressModel.getInstance().setLastName(lastName);
        GenericAddressModel.getInstance().setStreetNumber(streetNumber);
        GenericAddressModel.getInstance().setCity(city);
        GenericAddressModel.getInstance().setLocality(city);
        GenericAddressModel.getInstance().setPostCode(postcode);
        GenericAddressModel.getInstance().setApartment(apartment);
	    GenericAddressModel.getInstance().setBuilding(building);
	    GenericAddressModel.getInstance().setComplementaryAddress(complementaryAddress);
	    GenericAddressModel.getInstance().setCountry(country);
	    GenericAddressModel.getInstance().setPro(isPro);

        GenericAddressModel.getInstance().setTitle(title);

        GenericAddressModel.getInstance().setFirstName(firstName);
        GenericAddressModel.getInstance().setLastName(lastName);

        // When the pro/part group exists, a particular, meaning non-pro, address never keeps
        // company name or service, even if text was typed before switching.
        if (mAccountTypeProPart != null) {
            if (!mProRdBtn.isChecked()) {
                GenericAddressModel.getInstance().setCompanyName("");
                GenericAddressModel.getInstance().setCompanyService("");
            }
        }
        return GenericAddressModel.getInstance();
    }

    /**
     * Iterates entries in order, and each case appends to container, so the screen follows the
     * list order. numberTotalFields counts every text input and the spinner, but checkLastField
     * compares it with numberFields, which counts only seven key kinds. After the loop,
     * initListener wires the postal-code and pro/part listeners, and showDefaultForm applies the
     * starting pro/part layout.
     */
    private void buildForm() {
        int numberTotalFields = 0;
        boolean isLastField = false;
        for (int i = 0; i < entries.size(); i++) {
            currentFormKey = entries.get(i);
            switch (entries.get(i)) {
                case Civility:
                    mCivility = buildRadioField(addressModel, entries.get(i), R.id.m_id_check, R.id.mme_id_check);
                    break;
                case Street:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    // Street starts as optional when the model locality contains CEDEX in any
                    // case, and as required otherwise, including when locality is null. The
                    // buildInputField watcher keeps this rule in sync while the user types.
                    if (addressModel.getLocality() != null) {
                        if (addressModel.getLocality().toUpperCase().contains("CEDEX")) {
                            mStreet = buildInputField(addressModel.getStreetNumber(), getResources().getString(R.string.form_address_street), false, true, true, null, -1, isLastField, 1, 5);
                        } else {
                            mStreet = buildInputField(addressModel.getStreetNumber(), getResources().getString(R.string.form_address_street), true, true, true, null, -1, isLastField, 1, 5);
                        }
                    } else {
                        mStreet = buildInputField(addressModel.getStreetNumber(), getResources().getString(R.string.form_address_street), true, true, true, null, -1, isLastField, 1, 5);
                    }
                    break;
                case CompanyName:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    mCompanyName = buildInputField(addressModel.getCompanyName(), getResources().getString(R.string.form_address_company_name), true, true, true, null, currentFormKey.getMaxLength(), isLastField, 1, 5);
                    break;
                case FirstName:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    // The hint and the required flag both come from the key, so a required name
                    // shows the required-hint variant.
                    int hintId = currentFormKey.isRequired() ? R.string.form_address_firstname_required: R.string.form_address_firstname;
                    // The letter string is passed as the filter argument, together with max length
                    // 100; the last two ints go to GenericEditText unchanged.
                    mFirstName = buildInputField(addressModel.getFirstName(), getResources().getString(hintId), currentFormKey.isRequired(), true, true, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", 100, isLastField, 1, 3);
                    break;
                case Apartment:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    mApartment = buildInputField(addressModel.getApartment(), getResources().getString(R.string.form_address_complementary_appartment), false, true, true, null, -1, isLastField, 1, 5);
                    break;
                case Building:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    mBuilding = buildInputField(addressModel.getBuilding(), getResources().getString(R.string.form_address_building), false, true, true, null, -1, isLastField, 1, 5);
                    break;
                case ComplementaryAddress:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    mComplementaryAddress = buildInputField(addressModel.getComplementaryAddress(), getResources().getString(R.string.form_address_complementary_address), false, true, true, null, -1, isLastField, 1, 5);
                    break;
                case ServiceName:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    String serviceHint = TextUtils.isEmpty(currentFormKey.getHint()) ? getResources().getString(R.string.form_address_service_name) : currentFormKey.getHint();
                    mServiceName = buildInputField(addressModel.getCompanyService(), serviceHint, false, true, true, null, 100, isLastField, 1, 3);
                    break;
                case LastName:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    int nameHint = currentFormKey.isRequired() ? R.string.form_address_lastname_required : R.string.form_address_lastname;
                    mLastName = buildInputField(addressModel.getLastName(), getResources().getString(nameHint), currentFormKey.isRequired(), true, true, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", 100, isLastField, 1, 3);
                    break;
                case AccountTypeProPart:
                    mAccountTypeProPart = buildRadioField(addressModel, entries.get(i), R.id.pro_id_check, R.id.part_id_check);
                    break;
                case Email:
                    numberTotalFields++;
                    String email = getResources().getString(R.string.form_address_email);
                    isLastField = checkLastField(numberTotalFields);

                    // The not-required email hint is used only when the key has no custom hint and
                    // is optional; otherwise the plain email hint is used.
                    if (TextUtils.isEmpty(currentFormKey.getHint()) && !currentFormKey.isRequired()) {
                        email = getResources().getString(R.string.form_address_email_not_required);
                    }

                    mEmail = buildInputField(addressModel.getEmail(), email, currentFormKey.isRequired(), false, true, null, -1, isLastField, 1, 1);
                    break;

                case PHONE_NUMER:
                    numberTotalFields++;
                    int mobileNumberHint = currentFormKey.isRequired() ? R.string.form_address_mobile_phone_number_required: R.string.form_address_mobile_phone_number;
                    // A generic phone key passes 10 as the last argument and any other phone key
                    // passes 9. The max length argument is 20 in both cases.
                    int maxlengthNumber = currentFormKey.isGenericPhone() ? 10 : 9;

                    isLastField = checkLastField(numberTotalFields);
                    String hint = TextUtils.isEmpty(currentFormKey.getHint()) ? getResources().getString(mobileNumberHint) : currentFormKey.getHint();
                    mPhoneNumber = buildInputField(addressModel.getPhoneNumber(), hint, currentFormKey.isRequired(), true, true, null, 20, isLastField, 3, maxlengthNumber);
                    break;
                case International:
                    // The spinner is built only when entries lack a Country key, so the form never
                    // has both a spinner and a text input for the country.
                    if (!keyExistInsideFormKey(FormKeys.Country)) {
                        numberTotalFields++;
                        isLastField = checkLastField(numberTotalFields);
                        buildSpinnerCountry(addressModel.getCountry());
                    }
                    break;
                case PostalCode:
                    // A free postal code with max length 10 is used when the form is flagged not
                    // national or when the International key is present. Otherwise the code is
                    // limited to 5 characters. A null isNotNationalForm counts as national.
                    boolean hasInternationPostalCodeEnable = checkInternationalZipCode();
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    if ((isNotNationalForm != null && isNotNationalForm) || hasInternationPostalCodeEnable) {
                        mPostalCode = buildInputField(addressModel.getPostCode(), getResources().getString(R.string.form_address_postal_code), true, true, true, null, 10, isLastField, 1, 5);
                    } else {
                        mPostalCode = buildInputField(addressModel.getPostCode(), getResources().getString(R.string.form_address_postal_code), true, true, true, null, 5, isLastField, 2, 6);
                        // The particular-condition list attached here is what the submit handler
                        // later checks before skipping the remote check for the special codes.
                        if(isMilitaryCodeManaged){
                            mPostalCode.setParticularConditionList(currentFormKey.getParticularConditionList());
                        }
                    }
                    break;
                case Country:
                    // Country is read-only (isEditable false). It reuses whatever isLastField the
                    // previous field left and does not increase the counter.
                    mCountry = buildInputField(addressModel.getCountry(), getResources().getString(R.string.form_address_country), false, false, false, null, 30, isLastField, 1, 3);
                    break;
                case Locality:
                    numberTotalFields++;
                    isLastField = checkLastField(numberTotalFields);
                    mLocality = buildInputField(addressModel.getLocality(), getResources().getString(R.string.form_address_locality), true, true, true, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", -1, isLastField, 1, 5);
                    break;
                case CurrentPositionButton:
                    buildBtnUsePosition();
                    break;
                case ValidateButton:
                    buildSubmitButton(getResources().getString(R.string.form_address_validate));
                    break;
                case Title:
                case SubTitle:
                    buildTextField(currentFormKey);
                    break;
                case GenericText:
                    // GenericText is shown only when its key asks for an alert; Title and SubTitle
                    // are always shown.
                    if (currentFormKey.shouldShowAlert()) {
                        buildTextField(currentFormKey);
                    }
                    break;
                case SaveAddress:
                    buildCheckBox(getResources().getString(R.string.form_save_logged_in_part_address));
                    break;
                default:
                    break;
            }
        }

        // initListener assumes a PostalCode input exists, because it calls methods on the view
        // found by that tag without a null check.
        initListener();

        // Sets the starting pro/part visibility without the transition and without clearing text,
        // which the checked-change listener would do.
        if (mAccountTypeProPart != null) {
            showDefaultForm();
        }
    }

    /**
     * Returns isNotNationalForm as it is stored. setNationalForm writes the same field, and it
     * must be called before initEntries to affect the postal-code field.
     */
    public Boolean getNationalForm() {
        return isNotNationalForm;
    }

    public void setNationalForm(Boolean nationalForm) {
        isNotNationalForm = nationalForm;
    }

    /**
     * Linear scan of entries; true if any element equals the key. Duplicates do not change the
     * result.
     */
    private boolean keyExistInsideFormKey(FormKeys key) {
        boolean isKeyExist = false;
        for (FormKeys item : entries) {
            if (item.equals(key)) {
                isKeyExist = true;
            }
        }
        return isKeyExist;
    }

    /**
     * The International key in entries is what enables the free international postal code, both
     * here and in the observer delegate.
     */
    private boolean checkInternationalZipCode() {
        return keyExistInsideFormKey(FormKeys.International);
    }

    /**
     * Title and GenericText have their own layouts; every other key, in practice SubTitle, uses
     * the subtitle layout.
     */
    private void buildTextField(FormKeys currentFormKey) {

        int layout = 0;
        switch (currentFormKey) {
            case Title:
                layout = R.layout.generic_title_view;
                break;
            case GenericText:
                layout = R.layout.generic_text_view;
                break;
            default:
                layout = R.layout.generic_subtitle_view;
                break;
        }
        CustomTextView tv = (CustomTextView) LayoutInflater.from(getContext()).inflate(layout, container, false);
        // The text comes from the key, given the current child count, which is this view's index
        // once it is added.
        tv.setText(currentFormKey.getValue(container.getChildCount()));

        container.addView(tv);
    }

    /**
     * Shared postal-code watcher. The before and on callbacks are forwarded unchanged to the
     * delegate when it exists.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mPostalFieldObserver != null) {
                mPostalFieldObserver.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mPostalFieldObserver != null) {
                mPostalFieldObserver.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Looked up by tag on every change, so these always point to the current views in
            // container.
            GenericEditText cpEditText = container.findViewWithTag(FormKeys.PostalCode.getKey());
            GenericEditText localityEdittext = container.findViewWithTag(FormKeys.Locality.getKey());
            if (addressModel != null) {
                // Acts only at exactly 5 characters and only when the model's country counts as
                // France. Example: "7500" does nothing, and "75001" reaches the delegate. The
                // country is the one stored in the model, not the current spinner choice.
                if (s.length() == 5 && PostCodeUtilsKt.isFrance(addressModel.getCountry())) {
                    if (mPostalFieldObserver != null) {
                        mPostalFieldObserver.afterTextChanged(s);
                    }
                    // The postal code is recomputed here only when the form has a Country key and
                    // the model's country is not exactly "FRANCE". This value then gates the
                    // submit button.
                    if (keyExistInsideFormKey(FormKeys.Country) && !addressModel.getCountry().equals("FRANCE")) {
                        isValidatedPostalCode = FormValidatorHelper.validatePostalCodeField(addressModel.getCountry(), s.toString(), getContext(), cpEditText, localityEdittext);
                    }
                }
            }
        }
    };

    /**
     * The delegate gets the locality and street inputs, the international flag, the military flag
     * and the manager, so those must be settled before initEntries. The text watcher goes on the
     * inner edit text, and the focus listener goes on the wrapper.
     */
    private void initListener() {
        GenericEditText cpEditText = container.findViewWithTag(FormKeys.PostalCode.getKey());
        GenericEditText localityEdittext = container.findViewWithTag(FormKeys.Locality.getKey());
        GenericEditText mStreetEditText = container.findViewWithTag(FormKeys.Street.getKey());
        mPostalFieldObserver = new PostalObserverDelegate(mContext, localityEdittext, mStreetEditText, checkInternationalZipCode(), isMilitaryCodeManaged, sercadiaManager);
        cpEditText.getGenericEditTxt().addTextChangedListener(watcher);
        cpEditText.setOnFocusChangeListener(mPostalFieldObserver);

        // The pro/part listener is attached after the build, so the initial check made in
        // buildRadioField does not run the animated layout switch; showDefaultForm handles the
        // first state instead.
        if (mAccountTypeProPart != null) {
            mProPartGroup.setOnCheckedChangeListener(onUserTypeChangedListener);
        }
    }

    /**
     * A single type that is both a TextWatcher and a focus listener, so one object can observe the
     * postal-code field in both ways.
     */
    public interface PostalCodeObserver extends TextWatcher, View.OnFocusChangeListener {

    }

    /**
     * Counts only company name, service, first name, last name, street, postal code and locality
     * keys. A duplicated key is counted once per occurrence.
     */
    public int numberFields() {
        int count = 0;
        for (FormKeys item : entries) {
            if (item.equals(FormKeys.CompanyName) ||
                    item.equals(FormKeys.ServiceName) ||
                    item.equals(FormKeys.FirstName) ||
                    item.equals(FormKeys.LastName) ||
                    item.equals(FormKeys.Street) ||
                    item.equals(FormKeys.PostalCode) ||
                    item.equals(FormKeys.Locality)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Example: entries FirstName, LastName, Street, PostalCode, Locality give numberFields 5, so
     * the test is true when the counter reaches 4. The counter is 4 at PostalCode, so only
     * PostalCode is built with lastEdt true.
     */
    private boolean checkLastField(int currentField) {
        return currentField == numberFields() - 1;
    }

    /**
     * For any key other than Civility or AccountTypeProPart, it returns a new, empty
     * GenericRadioGroup that is never added to container.
     */
    private GenericRadioGroup buildRadioField(GenericAddressModel model, FormKeys formKey, int firstId, int secondId) {
        GenericRadioGroup radioBtn = new GenericRadioGroup(mContext);
        if (formKey.equals(FormKeys.Civility)) {
            GenericRadioGroup civilityKey = new GenericRadioGroup(mContext,
                    getResources().getString(R.string.mc_form_radio_monsieur), getResources().getString(R.string.mc_form_radio_madame), firstId, secondId);
            container.addView(civilityKey);
            int num = container.getChildCount();
            // Reads back the group just added, which is the last child, so the field refers to the
            // view as it sits in container.
            radioBtn = (GenericRadioGroup) container.getChildAt(num - 1);
            if (model.getTitle() != null) {
                // secondId is chosen for the localized madame label or for "mrs" in any case. Anything
                // else, including null, gets firstId.
                if (model.getTitle().equals(getResources().getString(R.string.mc_form_radio_madame)) || model.getTitle().toLowerCase().equals("mrs")) {
                    radioBtn.getRadioGroup().check(secondId);
                } else {
                    radioBtn.getRadioGroup().check(firstId);
                }
            } else {
                radioBtn.getRadioGroup().check(firstId);
            }

        } else if (formKey.equals(FormKeys.AccountTypeProPart)) {
            GenericRadioGroup proPart = new GenericRadioGroup(mContext,
                    getResources().getString(R.string.lrmo_form_radio_pro), getResources().getString(R.string.lrmo_form_radio_part), firstId, secondId);
            // This tag is what onUserTypeChangedListener tests. The first and second buttons
            // become mProRdBtn and mPartRdBtn, matching firstId and secondId.
            proPart.getRadioGroup().setTag(FormKeys.AccountTypeProPart.getKey());
            container.addView(proPart);
            int num = container.getChildCount();
            radioBtn = (GenericRadioGroup) container.getChildAt(num - 1);
            mProPartGroup = radioBtn.getRadioGroup();
            mProRdBtn = radioBtn.getFirstRadioButton();
            mPartRdBtn = radioBtn.getSecondRadioButton();
            // The initial pro/part choice comes from the model title, not from isPro. An empty
            // title checks firstId, the pro button; any title checks secondId.
            if(TextUtils.isEmpty(model.getTitle())){
              radioBtn.getRadioGroup().check(firstId);
            }else{
              radioBtn.getRadioGroup().check(secondId);
            }
        }
        return radioBtn;
    }

    /**
     * The field is tagged with the current key, and every lookup by tag, validation and model read
     * depends on that. setText runs before the watcher is attached, so the initial value does not
     * call checkFieldsRequired before the submit button exists. After that, any edit needs
     * mSubmitButton to be built.
     */
    private GenericEditText buildInputField(String value, String hintText, boolean required, boolean poster, final boolean isEditable, String largetFilter, int maxLength, boolean lastEdt, int inputType, int maxlength) {
        GenericEditText edt = new GenericEditText(mContext, hintText, required, poster, largetFilter, maxLength, lastEdt, inputType, maxlength);
        edt.setEditable(isEditable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, dpToPx(10));
        edt.setLayoutParams(params);
        edt.setIdEditText(currentFormKey.getIdElement());
        edt.setTag(currentFormKey.getKey());
        edt.setUnderlineColor(color_2);
        edt.setText(value);
        edt.setEditTextContentDescription(hintText);
        container.addView(edt);
        int num = container.getChildCount();

        View childView = container.getChildAt(num - 1);
        edt.getEdt_input_info().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int bef, int before) {
                // Example: Locality "Paris Cedex 08" makes Street optional, and "Paris" makes it
                // required. Typing in Street applies the same test to the current locality. Any
                // non-empty postal code re-enables the locality and street inputs.
                if (!TextUtils.isEmpty(edt.getText())) {
                    isAddressTextChanged = true;
                    if (edt.getTag().equals(FormKeys.Locality.getKey())) {
                        if (mStreet != null) {
                            if (edt.getEdt_input_info().getText().toString().toUpperCase().contains("CEDEX")) {
                                mStreet.setIsRequired(false);
                            } else {
                                mStreet.setIsRequired(true);
                            }
                        }
                    } else if (edt.getTag().equals(FormKeys.Street.getKey())) {
                        if (mLocality != null) {
                            if (mStreet != null) {
                                if (mLocality.getEdt_input_info().getText().toString().toUpperCase().contains("CEDEX")) {
                                    mStreet.setIsRequired(false);
                                } else {
                                    mStreet.setIsRequired(true);
                                }
                            }
                        }
                    } else if (edt.getTag().equals(FormKeys.PostalCode.getKey())) {
                        if (mLocality != null) {
                            mLocality.getEditText().setEnabled(true);
                        }

                        if(mStreet!=null) {
                            mStreet.getEditText().setEnabled(true);
                        }

                    }
                }
                // Runs on every change, even to empty text, so clearing a required input disables
                // the submit button right away.
                checkFieldsRequired();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The postal-code input re-enables locality and street here as well, including
                // when its text becomes empty.
                if (edt.getTag().equals(FormKeys.PostalCode.getKey())) {
                    if (mLocality != null) {
                        mLocality.getEditText().setEnabled(true);
                    }

                    if(mStreet!=null) {
                        mStreet.getEditText().setEnabled(true);
                    }
                }
                isAddressTextChanged = false;
            }
        });

        // The child read back is the same view as edt, which was just added.
        return (GenericEditText) childView;
    }

    /**
     * Decodes 24 random bytes as a String with the default charset. The value is only compared for
     * equality with the tag echoed back in MascadiaEvent.
     */
    private String getEventTag() {
        byte[] array = new byte[24];
        new Random().nextBytes(array);
        return new String(array);
    }

    /**
     * Only visible GenericEditText children count, so required inputs hidden as GONE never block
     * the button. The button is enabled only if every visible required input is non-empty and
     * isValidatedPostalCode is true.
     */
    private void checkFieldsRequired() {
        int count = container.getChildCount();
        boolean isAllValid = true;
        for (int i = 0; i < count; i++) {
            final View v = container.getChildAt(i);
            if (v instanceof GenericEditText && v.getVisibility() == View.VISIBLE) {
                GenericEditText et = ((GenericEditText) v);
                if (et.isRequired()) {
                    if (TextUtils.isEmpty(et.getText())) {
                        isAllValid = false;
                    }
                }
            }
        }

        if (isAllValid && isValidatedPostalCode) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Forwards every checked-state change to the callback; the form keeps no copy of the state.
     */
    private void buildCheckBox(String message) {
        CustomSquareCheckBox customSquareCheckBox = new CustomSquareCheckBox(mContext, message);
        customSquareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCallbackGenericForm.onUpdateAddressChecked(isChecked);
            }
        });
        container.addView(customSquareCheckBox);
    }

    /**
     * Pro layout: names become optional with plain hints, and the apartment is hidden and cleared.
     * The company is shown and required, and the service text is cleared while its visibility is
     * left unchanged. checkFieldsRequired then refreshes the button for the new required set.
     */
    private void updateViewLayoutForPro() {
        TransitionManager.beginDelayedTransition(this);

        // Civility is shown here only when the key does not flag a pro app; otherwise its
        // visibility is left as it was.
        if (!FormKeys.AccountTypeProPart.isAppPro()) {
            if (mCivility != null) {
                mCivility.setVisibility(View.VISIBLE);
            }
        }

        if (mLastName != null) {
            mLastName.setIsRequired(false);
            mLastName.setVisibility(View.VISIBLE);
            mLastName.setHint(getResources().getString(R.string.form_address_lastname));
        }

        if (mFirstName != null) {
            mFirstName.setIsRequired(false);
            mFirstName.setVisibility(View.VISIBLE);
            mFirstName.setHint(getResources().getString(R.string.form_address_firstname));
        }

        if (mApartment != null) {
            mApartment.setVisibility(View.GONE);
            mApartment.setText("");
        }

        if (mCompanyName != null) {
            mCompanyName.setVisibility(View.VISIBLE);
            mCompanyName.setIsRequired(true);
        }

        if (mServiceName != null) {
            mServiceName.setText("");
        }

        checkFieldsRequired();
    }

    /**
     * Particular layout: company and service are hidden, civility and apartment are shown, and
     * both names become required. Focus moves to the first name only when it is empty.
     */
    private void updateViewLayoutForPart() {
        TransitionManager.beginDelayedTransition(this);

        if (mCompanyName != null) {
            mCompanyName.setVisibility(View.GONE);
            mCompanyName.setIsRequired(false);
        }

        if (mServiceName != null) {
            mServiceName.setVisibility(View.GONE);
        }

        if (mCivility != null) {
            mCivility.setVisibility(View.VISIBLE);
        }

        if (mLastName != null) {
            mLastName.setVisibility(View.VISIBLE);
            mLastName.setHint(getResources().getString(R.string.form_address_lastname_required));
            mLastName.setIsRequired(true);
        }

        if (mFirstName != null) {
            mFirstName.setVisibility(View.VISIBLE);
            mFirstName.setHint(getResources().getString(R.string.form_address_firstname_required));
            mFirstName.setIsRequired(true);

            if (TextUtils.isEmpty(mFirstName.getText())) {
                mFirstName.requestFocus();
            }
        }

        if (mApartment != null) {
            mApartment.setVisibility(View.VISIBLE);
        }

        checkFieldsRequired();
    }

    /**
     * Applies the layout for whichever button is checked when the build ends. It mirrors the two
     * update methods but clears no text and does not touch the company's required flag. With
     * neither button checked, nothing changes.
     */
    private void showDefaultForm() {
        if (mProRdBtn.isChecked()) {
            if (mCivility != null && !FormKeys.AccountTypeProPart.isAppPro()) {
                mCivility.setVisibility(View.VISIBLE);
            }

            if (mLastName != null) {
                mLastName.setIsRequired(false);
                mLastName.setHint(getResources().getString(R.string.form_address_lastname));
                mLastName.setVisibility(View.VISIBLE);
            }

            if (mFirstName != null) {
                mFirstName.setIsRequired(false);
                mFirstName.setHint(getResources().getString(R.string.form_address_firstname));
                mFirstName.setVisibility(View.VISIBLE);
            }

            if (mApartment != null) {
                mApartment.setVisibility(View.GONE);
            }

            if (mCompanyName != null) {
                mCompanyName.setVisibility(View.VISIBLE);
            }

            if (mServiceName != null) {
                mServiceName.setVisibility(View.VISIBLE);
            }


        } else if (mPartRdBtn.isChecked()) {

            if (mCompanyName != null) {
                mCompanyName.setVisibility(View.GONE);
            }

            if (mServiceName != null) {
                mServiceName.setVisibility(View.GONE);
            }

            if (mCivility != null) {
                mCivility.setVisibility(View.VISIBLE);
            }

            if (mLastName != null) {
                mLastName.setVisibility(View.VISIBLE);
                mLastName.setHint(getResources().getString(R.string.form_address_lastname_required));
                mLastName.setIsRequired(true);
            }

            if (mFirstName != null) {
                mFirstName.setVisibility(View.VISIBLE);
                mFirstName.setHint(getResources().getString(R.string.form_address_firstname_required));
                mFirstName.setIsRequired(true);
            }

            if (mApartment != null) {
                mApartment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The spinner gets the country list and the model's country as its default, and is colored
     * with color_2.
     */
    private void buildSpinnerCountry(String defaultCountry) {
        CustomSpinner spinner = new CustomSpinner(mContext, mCountries, defaultCountry);
        spinner.updateBackgroundSpinner(color_2);
        container.addView(spinner);
    }

    /**
     * The button id comes from the current key and its tag is "submitButton". checkFieldsRequired
     * runs before the button is added, so the initial enabled state counts only inputs built
     * earlier in entries; inputs listed after ValidateButton are not seen until the next edit.
     */
    private void buildSubmitButton(String textButton) {

        mSubmitButton = new Button(mContext);
        SpannableString ss = new SpannableString(textButton);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
        mSubmitButton.setText(ss);
        mSubmitButton.setAllCaps(false);
        mSubmitButton.setTextAppearance(mContext, R.style.ButtonFontStyle);
        mSubmitButton.setId(currentFormKey.getIdElement());

        if (validerTxtColor != -1) {
            mSubmitButton.setTextColor(validerTxtColor);
        } else {
            mSubmitButton.setTextColor(getResources().getColor(R.color.white));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int left = 0, top = dpToPx(10), right = 0, bottom = dpToPx(0);
        params.setMargins(left, top, right, bottom);
        mSubmitButton.setLayoutParams(params);
        StateListDrawable sld = makeSelector(color_2);
        mSubmitButton.setBackground(sld);
        mSubmitButton.setTag("submitButton");
        checkFieldsRequired();
        mSubmitButton.setOnClickListener(OnSubmittButtonClickListener);
        container.addView(mSubmitButton);
    }

    /**
     * The button is made unclickable to block double submits. Every path restores it, except the
     * remote check, where sercaListener does.
     */
    private OnClickListener OnSubmittButtonClickListener = new OnClickListener() {
        // The French path first notifies the callback with isValidForm false, then clears the
        // locality and maps a DOM-TOM country to "FRANCE" before the remote check. Other countries
        // submit as valid at once. countrySelected keeps the country as read, so onSubmitListener
        // can restore it.
        @Override
        public void onClick(View v) {
            mSubmitButton.setClickable(false);
            if (checkAllFields()) {
                addressModel = buildGenericAddressModel();
                countrySelected = addressModel.getCountry();
                if (PostCodeUtilsKt.isFrance(addressModel.getCountry())) {
                    onSubmitListener(false);
                    addressModel.setLocality("");
                    if (PostCodeUtilsKt.isDomTom(addressModel.getCountry())) {
                        addressModel.setCountry("FRANCE");
                    }

                    // The remote check is skipped only when the code is "00100" or "00200", the
                    // particular-condition list is non-empty and isMilitaryCodeManaged is true;
                    // all three must hold.
                    Boolean isSpecialPostalCode = mPostalCode.getEditText().getText().toString().equals("00100") || mPostalCode.getEditText().getText().toString().equals("00200");

                    if(!mPostalCode.getParticularConditionList().isEmpty() && isMilitaryCodeManaged && isSpecialPostalCode){
                        mSubmitButton.setClickable(true);
                        onSubmitListener(true);
                    }else {
                        showLoader();
                        // The model is sent as a map, and the answer arrives in sercaListener,
                        // which restores clickability and hides the loader.
                        sercadiaManager.checkAddress(addressModel.toMap(), sercaListener);
                    }
                } else {
                    mSubmitButton.setClickable(true);
                    onSubmitListener(true);
                }
            } else {
                mSubmitButton.setClickable(true);
            }
        }
    };

    /**
     * Puts the country captured at submit time back on the model before the callback, undoing the
     * "FRANCE" replacement made for DOM-TOM countries.
     */
    private void onSubmitListener(boolean isValidForm) {
        addressModel.setCountry(countrySelected);
        mCallbackGenericForm.getSubmitAddress(addressModel, isValidForm);
    }

    /**
     * Every click goes through OnCurrentLocationClickListener, which checks connectivity and
     * permission first.
     */
    private void buildBtnUsePosition() {
        UseCurrentPostion useCurrentPostion = new UseCurrentPostion(mContext);
        useCurrentPostion.setOnClickListener(OnCurrentLocationClickListener);
        container.addView(useCurrentPostion);
    }

    /**
     * StateListDrawable uses the first entry that matches. A disabled, unpressed button is gray.
     * An enabled button matches the second entry whether pressed or not, so it shows colorPrimary.
     */
    public StateListDrawable makeSelector(int colorPrimary) {
        StateListDrawable res = new StateListDrawable();
        int[] states = {-android.R.attr.state_enabled, -android.R.attr.state_pressed};
        res.addState(states, buildShapeDrawable(getResources().getColor(R.color.form_gray)));
        int[] states2 = {android.R.attr.state_enabled};
        res.addState(states2, buildShapeDrawable(colorPrimary));
        int[] states3 = {android.R.attr.state_pressed};
        res.addState(states3, buildShapeDrawable(adjustAlpha(colorPrimary, 0.5f)));
        return res;
    }

    /**
     * The radii array holds x and y pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, so only the two top corners are rounded, by 5 px.
     */
    private Drawable buildShapeDrawable(int colorPrimary) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setCornerRadii(new float[]{5, 5, 5, 5, 0, 0, 0, 0});
        shapeDrawable.setColor(colorPrimary);
        return shapeDrawable;
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. Example: alpha 255 with factor
     * 0.5 gives 127.5, which rounds to 128.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Uses the system display density and truncates. Example: 10 dp at density 2.75 gives 27.5,
     * which becomes 27 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Visits every child without stopping early, so each invalid input and radio group shows its
     * own error. A visible Street passes unchecked when the locality contains CEDEX, which assumes
     * mLocality exists whenever Street is shown.
     */
    private boolean checkAllFields() {
        int count = container.getChildCount();
        boolean isAllValid = true;
        boolean isValid = true;

        for (int i = 0; i < count; i++) {
            final View v = container.getChildAt(i);
            if (v instanceof GenericEditText) {
                if (v.getVisibility() == View.VISIBLE) {
                    GenericEditText et = (GenericEditText) v;
                    boolean stressCedexRequired = et.getTag() != null
                            && et.getTag().equals(FormKeys.Street.getKey())
                            && mLocality.getText() != null
                            && mLocality.getText().toUpperCase().contains("CEDEX");
                    if (stressCedexRequired) {
                        isValid = true;
                    }else {
                        isValid = FormValidatorHelper.validateField(mContext, et);
                    }
                }

            } else if (v instanceof GenericRadioGroup) {
                GenericRadioGroup radio = ((GenericRadioGroup) v);
                isValid = radio.choiceSelected();
                if (!isValid) {
                    radio.getTxtError().setVisibility(View.VISIBLE);
                }
            }

            // Has the same effect as isAllValid = isAllValid && isValid: once false, it stays
            // false.
            if (isAllValid) {
                if (isValid) {
                    isAllValid = true;
                } else {
                    isAllValid = false;
                }

            } else {
                isAllValid = false;
            }
        }

        return isAllValid;
    }

    /**
     * Registers again so the result event can arrive, because the CONSERVE and CONTINUE flags
     * unregister. The callback is told first, then the activity starts with the flag, the
     * response, colors, header ids and this form's event tag.
     */
    private void LaunchMascadiaActivity(SercaCheckAddressResponse data) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mCallbackGenericForm.getToMascadiaActivity(new AddressValidation(data), checkPostalCodeCity, color_2);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), AddressMascadiaActivity.class);
        bundle.putSerializable("CHECK_CP_CITY", checkPostalCodeCity);
        bundle.putSerializable("ADDRESS_VALIDATION", data);
        bundle.putInt("color", color_2);
        bundle.putInt("HEADER_ICON", mHeaderIconMascadia);
        bundle.putInt("HEADER_TITLE", mHeaderTitleMascadia);
        bundle.putString("EVENT_TAG", eventTag);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Needs network access first. With both location permissions granted it starts the lookup;
     * otherwise the callback is asked to request them. Offline, only a toast is shown.
     */
    private OnClickListener OnCurrentLocationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ConnectionUtils.isConnectInternet(mContext)) {
                if (hasLocationPermission()) {
                    getCurrentLocation();
                } else {
                    mCallbackGenericForm.askLocationCurrent();
                }
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.message_unavailable_sevice), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Both fine and coarse location must be granted; either one alone returns false.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(mContext, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the location settings only when the GPS provider is off. The flag is set either way,
     * so a later null fix does not reopen the dialog.
     */
    @Override
    public void onSettingLocationCallback() {
        dismissDialog();
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        isShowSettingLocation = true;
    }

    @Override
    public void onNegativeLocationClicked() {
        dismissDialog();
    }

    Boolean isNotNationalForm = null;


    /**
     * A real fix stops updates and cancels the timeout; the address itself arrives later in
     * onGetCurrentAddress. A null fix shows the no-location dialog unless the user was already
     * sent to settings.
     */
    @Override
    public void onGetCurrentLocation(Location location) {
        if (location != null) {
            locationService.disableLocationUpdates();
            cancelTimeoutToGetLocation();
        } else if (!isShowSettingLocation()) {
            requestEnableLocation();
        }
    }

    /**
     * Caches the address so later clicks reuse it, and cancels the timeout before filling the
     * inputs.
     */
    @Override
    public void onGetCurrentAddress(Address geoCodedAddress) {
        this.geoCodedAddress = geoCodedAddress;
        cancelTimeoutToGetLocation();
        GenericAddressModel model = AddressHelper.getAddressFromGeocode(this.geoCodedAddress);
        populateAddressFromGeoCodeService(model);
        hideLoader();
    }

    /**
     * Casts the context to AppCompatActivity, so the form must live in one. Passing -1 means the
     * dialog has no negative button, and either button pops the back stack.
     */
    @Override
    public void onErrorGettingLocation(String error) {
        FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        Timber.e(error);
        hideLoader();
        cancelTimeoutToGetLocation();
        launchAlertDialog(fm, R.string.rx_error_message_localisation, R.string.mc_error_location_title, R.string.mc_ok, -1, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositiveButton() {
                fm.popBackStack();
            }

            @Override
            public void onNegativeButton() {
                fm.popBackStack();
            }
        });
    }

    /**
     * Only logged: no loader change, no timeout cancel, no dialog.
     */
    @Override
    public void onErrorGettingAddress(ErrorResponse errorResponse) {
        Timber.e(errorResponse.getMessage());
    }

    /**
     * Stops the timeout and loader before asking the user to enable location.
     */
    @Override
    public void onLocationDisabled() {
        cancelTimeoutToGetLocation();
        hideLoader();
        requestEnableLocation();
    }

    public void requestEnableLocation() {
        NoLocationAlertFragment noLocationAlertFragment = NoLocationAlertFragment.newInstance();
        showDialog(noLocationAlertFragment);
    }

    /**
     * A cached address fills the inputs at once without a loader. Otherwise the loader and the
     * timeout start before the service init, so a service that fails quickly can still cancel
     * them.
     */
    public void getCurrentLocation() {
        if (geoCodedAddress == null) {
            showLoader();
            setTimeoutToGetLocation(DELAY_MILLIS);
            locationService.init(this);
        } else {
            GenericAddressModel model = AddressHelper.getAddressFromGeocode(geoCodedAddress);
            populateAddressFromGeoCodeService(model);
        }

    }

    /**
     * The runnable reports a timeout only if no address arrived by then. The Handler binds to the
     * looper of the calling thread.
     */
    private void setTimeoutToGetLocation(int delayMillis) {
        locationTimeoutRunnable = () -> {
            if (geoCodedAddress == null) {
                onErrorGettingLocation("Error getting location: Timeout");
            }
        };
        locationTimeoutHandler = new Handler();
        locationTimeoutHandler.postDelayed(locationTimeoutRunnable, delayMillis);
    }

    /**
     * Safe to call before any timeout was set, since the handler is checked for null.
     */
    private void cancelTimeoutToGetLocation() {
        if (locationTimeoutHandler != null) {
            locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable);
        }
    }

    /**
     * Not filtered by eventTag, so every registered form takes the event. It needs the postal
     * code, street and locality inputs to exist.
     */
    @Subscribe
    public void onStreetEvent(StreetEvent event) {
        if (event.getAddressModel() != null) {
            mPostalCode.setText(event.getAddressModel().getPostCode());
            mStreet.setText(event.getAddressModel().getStreetNumber());
            mLocality.setText(event.getAddressModel().getLocality());
        }

    }

    /**
     * CONSERVE and CONTINUE end the flow and unregister; Close and MODIFY keep the form registered
     * for another round. CONTINUE restores the stored country on the form's model before handing
     * the event's model to the callback.
     */
    @Subscribe
    public void onMascadiaEvent(MascadiaEvent mascadiaEvent) {
        if (mascadiaEvent.getEventTag() != null && mascadiaEvent.getEventTag().equals(eventTag)) {
            switch (mascadiaEvent.getFlag()) {
                case "Close":
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    break;
                case "ADDRESS_FORM_BTN_CONSERVE":
                    mCallbackGenericForm.onConserveMascadiaAddress(mascadiaEvent.getAddressModel());
                    EventBus.getDefault().unregister(this);
                    break;
                case "ADDRESS_FORM_BTN_MODIFY":
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    mCallbackGenericForm.onModifiyMascadiaAddress(mascadiaEvent.getAddressModel());
                    break;
                case "ADDRESS_FORM_BTN_CONTINUE":
                    addressModel.setCountry(countrySelected);
                    mCallbackGenericForm.onSuggestionMascadiaAaddress(mascadiaEvent.getAddressModel());
                    EventBus.getDefault().unregister(this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Besides leaving EventBus, it drops the model, current key and postal observer, so a submit
     * after this point finds no model.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        addressModel = null;
        currentFormKey = null;

        mPostalFieldObserver = null;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes the inflated layout itself, container included, not just the generated fields.
     */
    public void clearView() {
        removeAllViews();  // Removing all views from layout
    }

    /**
     * Reuses one progress fragment; the isAdded check keeps it from being shown twice.
     */
    public void showLoader() {
        if (mProgressDialogFragment == null) {
            mProgressDialogFragment = new CustomProgressDialogFragment();
        }
        if (!mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    /**
     * Skips the dismiss when no loader was created or when it is already being removed.
     */
    public void hideLoader() {
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    /**
     * A negative button id of -1 passes null as its text.
     */
    public void launchAlertDialog(FragmentManager fm, int stringResId, int title, int textPositiveBtnResId, int textNegativeBtnResId, AlertDialogFragment.AlertDialogListener alertDialogListener) {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(getContext().getString(stringResId), getContext().getString(title), getContext().getString(textPositiveBtnResId),
                textNegativeBtnResId != -1 ? getContext().getString(textNegativeBtnResId) : null, alertDialogListener);
        alertDialogFragment.show(fm, "AlertDialogFragment");
    }

    /**
     * Only one dialog can use DIALOG_TAG at a time, so an earlier one is dismissed first. The cast
     * means only a NoLocationAlertFragment can be passed in, and this form becomes its callback.
     */
    private void showDialog(DialogFragment dialogFragment) {

        FragmentManager ft = ((AppCompatActivity) mContext).getSupportFragmentManager();

        // Dismiss any previous dialog, then show the new one.
        DialogFragment prev = (DialogFragment) ft.findFragmentByTag(DIALOG_TAG);

        if (prev != null) {
            prev.dismiss();
        }
        ((NoLocationAlertFragment)dialogFragment).setCallBack(this);
        dialogFragment.show(ft, DIALOG_TAG);
    }

    /**
     * Also clears isShowSettingLocation; onSettingLocationCallback sets it again right after
     * calling this.
     */
    private void dismissDialog() {
        FragmentManager ft = ((AppCompatActivity) mContext).getSupportFragmentManager();
        DialogFragment prev = (DialogFragment) ft.findFragmentByTag(DIALOG_TAG);
        if (prev != null) {
            prev.dismiss();
        }
        isShowSettingLocation = false;
    }

    public boolean isShowSettingLocation() {
        return isShowSettingLocation;
    }

    /**
     * Posts to the UI thread so the views are updated there whatever thread delivers the result.
     * Inputs are filled only when the country equals exactly "France", and the locality takes the
     * model's city.
     */
    private void populateAddressFromGeoCodeService(final GenericAddressModel model) {
        ((AppCompatActivity) mContext).runOnUiThread(() -> {
            if (model != null && !TextUtils.isEmpty(model.getCountry()) && model.getCountry().equals("France")) {
                int countTotalView = container.getChildCount();
                for (int i = 0; i < countTotalView; i++) {
                    final View childView = container.getChildAt(i);
                    if (childView instanceof GenericEditText) {
                        GenericEditText genericEditText = (GenericEditText) childView;
                        if (genericEditText.getTag().equals(FormKeys.Street.getKey())) {
                            genericEditText.setText(model.getStreetNumber());
                        } else if (genericEditText.getTag().equals(FormKeys.PostalCode.getKey())) {
                            genericEditText.setText(model.getPostCode());
                        } else if (genericEditText.getTag().equals(FormKeys.Locality.getKey())) {
                            genericEditText.setText(model.getCity());
                        }

                    }
                }
            }
        });
    }

    /**
     * All four outcomes are treated alike: each calls onValidMascadiaAddressResponse with true,
     * which evaluates the response and may open the Mascadia screen.
     */
    private void getCityResponse(SercaCheckAddressResponse response) {
        FormAddressValidationHelper.processMascadiaResponseForZipCode(response, new FormAddressValidationHelper.MascadiaListener() {
            @Override
            public void onValidAddress(SercaCheckAddressResponse response) {
                onValidMascadiaAddressResponse(response, true);
            }

            @Override
            public void onValidAddressWithoutOptions(SercaCheckAddressResponse response) {
                onValidMascadiaAddressResponse(response, true);
            }

            @Override
            public void onInvalidAddressWithOptions(SercaCheckAddressResponse response) {
                onValidMascadiaAddressResponse(response, true);
            }

            @Override
            public void onInvalidAddressWithoutOptions(SercaCheckAddressResponse response) {
                onValidMascadiaAddressResponse(response, true);
            }
        });
    }

    /**
     * Stores the listener passed in.
     */
    public void setIsProSelectedListener(OnProSelected listener){
        isProSelectedListener = listener;
    }

    /**
     * buildForm and initListener read this flag, so shouldManageMilitaryPostalCode must be called
     * before initEntries.
     */
    private Boolean isMilitaryCodeManaged = false;
    public void shouldManageMilitaryPostalCode(Boolean isManaged){
        isMilitaryCodeManaged = isManaged;
    }

    /**
     * True only while a text change is being processed for an input with non-empty text.
     */
    public boolean isAddressTextChanged() {
        return isAddressTextChanged;
    }
}
