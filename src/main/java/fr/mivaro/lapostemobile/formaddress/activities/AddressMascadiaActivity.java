/*
 * Shows the result of an address check and lets the user pick how to go on. initView reads the
 * launching intent's extras (CHECK_CP_CITY, color, HEADER_TITLE, HEADER_ICON and the
 * ADDRESS_VALIDATION response) and shows the address the user entered. Suggested addresses whose
 * street number and postcode/city are both verified are listed for selection; otherwise an error
 * message replaces the list. Every way out posts a MascadiaEvent on the default EventBus with an
 * action string and the EVENT_TAG extra, then finishes. Keep and modify send the entered address
 * copied into the GenericAddressModel singleton, continue sends the chosen suggestion copied into
 * that same singleton, and close or back send the singleton untouched.
 */
package fr.mivaro.lapostemobile.formaddress.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.UiHelper.Utils;
import fr.mivaro.lapostemobile.formaddress.adapter.AdressesMascadiaAdapter;
import fr.mivaro.lapostemobile.formaddress.custom.CustomButton;
import fr.mivaro.lapostemobile.formaddress.custom.CustomTextView;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.formaddress.models.MascadiaEvent;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;
import fr.mivaro.lapostemobile.sercadia.data.network.model.CodesEtMessages;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Saisie;
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressMascadiaActivity extends Activity {

    /**
     * color tints every styled view; header_title and header_icon are resource ids where 0 means
     * there is no header.
     */
    private int color, header_title, header_icon;
    LinearLayout rx_mascadia_address_container;
    CustomTextView tv_mascadia_street, tv_mascadia_cp_city, tv_mascadia_country, tv_mascadia_select_propositions, rx_mascadia_text;
    CustomTextView tv_mascadia_appartment_building;
    CustomButton tv_mascadia_conserve, tv_mascadia_modify, mValidationBtnBottom;
    RecyclerView rv_addresses;
    private AdressesMascadiaAdapter mascadiaAdapter;
    private Bundle bundle_from_addresses;
    ImageView rx_mascadia_icon, closePicker;
    /**
     * Holds the check response from the extras; the suggestion listener filters it again so its
     * indices match the adapter's.
     */
    private SercaCheckAddressResponse SercaCheckAddressResponse;
    private Saisie addressSaisie;
    CustomTextView headerTitle;
    LinearLayout bloc_header;
    ImageView headerImg;
    private Context mContext;
    private GenericAddressModel addressModel;
    /**
     * Stays null until onCreate reads it after initView, and is null in every event when the extra
     * is absent.
     */
    private String eventTag;
    /**
     * Extra key under which the caller passes the tag echoed back in every posted event.
     */
    public final static String EVENT_TAG = "EVENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mascadia_main_layout);
        mContext = getApplicationContext();
        headerImg = (ImageView) findViewById(R.id.headerImg);
        bloc_header = (LinearLayout) findViewById(R.id.rx_linear_title);
        headerTitle = (CustomTextView) findViewById(R.id.headerTitle);
        rx_mascadia_address_container = findViewById(R.id.rx_mascadia_address_container);
        tv_mascadia_appartment_building = findViewById(R.id.rx_mascadia_appartment_building);
        tv_mascadia_street = findViewById(R.id.rx_mascadia_street);
        tv_mascadia_cp_city = findViewById(R.id.rx_mascadia_cp_city);
        tv_mascadia_country = findViewById(R.id.rx_mascadia_country);
        tv_mascadia_conserve = findViewById(R.id.rx_mascadia_conserve);
        tv_mascadia_modify = findViewById(R.id.rx_mascadia_modify);
        rv_addresses = findViewById(R.id.rx_recycler_view_address);
        tv_mascadia_select_propositions = findViewById(R.id.rx_mascadia_select_propositions);
        rx_mascadia_text = findViewById(R.id.rx_mascadia_text);
        rx_mascadia_icon = findViewById(R.id.rx_mascadia_icon);
        mValidationBtnBottom = (CustomButton) findViewById(R.id.validation_btn_bottom);
        closePicker = (ImageView) findViewById(R.id.closePicker);
        // The close icon is optional in the layout, so the listener is attached only when the view
        // exists.
        if (closePicker != null) {
            closePicker.setOnClickListener(v -> {
                // Posts the singleton as it stands, without copying the entered address into it.
                EventBus.getDefault().post(new MascadiaEvent(GenericAddressModel.getInstance(),"Close",eventTag));
                finish();
            });
        }

        // initView must run first because it is what assigns bundle_from_addresses, which the tag
        // lookup below depends on.
        initView();

        // Click handlers only run after onCreate returns, so they already see the tag set here.
        if (bundle_from_addresses != null) {
            eventTag = bundle_from_addresses.getString(EVENT_TAG);
        }


    }


    private void initView() {

        // With no extras nothing is filled, styled or wired, and only the close icon and back
        // still work.
        bundle_from_addresses = getIntent().getExtras();

        if (bundle_from_addresses != null) {

            if (bundle_from_addresses.get("CHECK_CP_CITY").equals(true)) {
                tv_mascadia_conserve.setVisibility(View.VISIBLE);
            } else {
                tv_mascadia_conserve.setVisibility(View.GONE);
            }

            // getInt yields 0 for a missing key, which gives a fully transparent color.
            color = bundle_from_addresses.getInt("color");

            header_title = bundle_from_addresses.getInt("HEADER_TITLE");
            header_icon = bundle_from_addresses.getInt("HEADER_ICON");
            SercaCheckAddressResponse = (SercaCheckAddressResponse) bundle_from_addresses.get("ADDRESS_VALIDATION");
            if (SercaCheckAddressResponse != null) {
                addressSaisie = SercaCheckAddressResponse.getEnteredValue();
            }

            // A title id of 0 hides the whole header block; otherwise the icon is set only if it
            // is non-zero too.
            if (header_title != 0) {
                setHeaderTitle(header_title);
                setHeaderImg(header_icon);
            } else {
                bloc_header.setVisibility(View.GONE);
            }
            // Relies on addressSaisie having been taken from the response just above.
            populateAddressInformations();
            // Suggestions are shown only when the response has a returned value, an address block
            // and a non-empty address list; a missing level, or a value that is not a
            // SercaCheckAddressResponse, falls to the error view.
            if (bundle_from_addresses.get("ADDRESS_VALIDATION") instanceof SercaCheckAddressResponse) {
                SercaCheckAddressResponse = (SercaCheckAddressResponse) bundle_from_addresses.get("ADDRESS_VALIDATION");
                if (SercaCheckAddressResponse != null) {
                    if (SercaCheckAddressResponse.getReturnedValue() != null){
                        if (SercaCheckAddressResponse.getReturnedValue().getBlocAdresse() != null){
                            if (SercaCheckAddressResponse.getReturnedValue().getBlocAdresse().getAdresses() != null && SercaCheckAddressResponse.getReturnedValue().getBlocAdresse().getAdresses().size() != 0){
                                onShowSuggestionAddress(SercaCheckAddressResponse);
                            }else {
                                onErrorSercadia();
                            }
                        }else {
                            onErrorSercadia();
                        }
                    }else {
                        onErrorSercadia();
                    }
                }else {
                    onErrorSercadia();
                }
            }else {
                onErrorSercadia();
            }
            // Styling comes last and ends by attaching the button listeners.
            initStyle();

        }
    }

    /**
     * Error state: no list and no validate button, the keep button stays visible and the generic
     * message is shown.
     */
    private void onErrorSercadia() {
        rv_addresses.setVisibility(View.GONE);
        tv_mascadia_conserve.setVisibility(View.VISIBLE);
        onShowHideValidateButton(false);
        tv_mascadia_select_propositions.setVisibility(View.GONE);
        rx_mascadia_text.setText(getResources().getString(R.string.rx_mascadia_text));
    }

    /**
     * The list is built only when checkAllFlag passes, and only verified addresses survive
     * filtering; an empty result hides the list and the validate button, but keep stays visible.
     */
    protected void onShowSuggestionAddress(SercaCheckAddressResponse addressResponse) {
        List<Adresse> adresses = new ArrayList<>();
        tv_mascadia_conserve.setVisibility(View.VISIBLE);
        if (checkAllFlag(addressResponse)) {
            adresses = filterAddresses(addressResponse);

        }
        if (adresses.size() > 0) {
            mascadiaAdapter = new AdressesMascadiaAdapter(adresses,color,mContext);
            rv_addresses.setAdapter(mascadiaAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_addresses.setLayoutManager(mLayoutManager);
            tv_mascadia_select_propositions.setVisibility(View.VISIBLE);
            rv_addresses.setVisibility(View.VISIBLE);
            mValidationBtnBottom.setVisibility(View.VISIBLE);
        } else {
            tv_mascadia_select_propositions.setVisibility(View.GONE);
            rv_addresses.setVisibility(View.GONE);
            mValidationBtnBottom.setVisibility(View.GONE);

        }
    }

    private boolean checkAllFlag(SercaCheckAddressResponse addressResponse){
        if (addressResponse == null){
            return false;
        }else {
            if (addressResponse.getReturnedValue() == null || addressResponse.getReturnedValue().getCodesAndMessages() == null){
                return true;
            }else{
                CodesEtMessages codesEtMessages = addressResponse.getReturnedValue().getCodesAndMessages();
                return !codesEtMessages.getLigne4().getFeu().equalsIgnoreCase("-4") && !codesEtMessages.getLigne6().getFeu().equalsIgnoreCase("-4");
            }
        }
    }

    /**
     * Keeps the response's order, which matters because the adapter's selected position is used as
     * an index into a list rebuilt by this same method.
     */
    private List<Adresse> filterAddresses(SercaCheckAddressResponse addressResponse) {
        List<Adresse> filteredAddresses = new ArrayList<>();
        if (addressResponse != null && addressResponse.getReturnedValue() != null && addressResponse.getReturnedValue().getBlocAdresse() != null && addressResponse.getReturnedValue().getBlocAdresse().getAdresses() != null){
            List<Adresse> adresses = addressResponse.getReturnedValue().getBlocAdresse().getAdresses();
            if (adresses.size() == 1){
                filterAddress(filteredAddresses, adresses.get(0));
            }else{
                for (Adresse adresse : adresses) {
                    filterAddress(filteredAddresses, adresse);
                }
            }
        }
        return filteredAddresses;
    }

    /**
     * An address is kept only when both its street number and its postcode/city carry a verifie
     * value of "oui", compared ignoring case; a missing part excludes it.
     */
    private void filterAddress(List<Adresse> filteredAddresses, Adresse adresse){
        if (adresse.getStreetNumber() != null
                && adresse.getStreetNumber().getVerifie() != null
                && adresse.getStreetNumber().getVerifie().equalsIgnoreCase("oui")
                && adresse.getPostCodeAndCity() != null
                && adresse.getPostCodeAndCity().getVerifie() != null
                && adresse.getPostCodeAndCity().getVerifie().equalsIgnoreCase("oui")) {
            filteredAddresses.add(adresse);
        }
    }

    private void initStyle() {
        // One drawable object, with a 5 pixel stroke in the chosen color and a white fill, is set
        // as the background of both the keep and modify buttons.
        GradientDrawable bgDrawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.rx_rounded_light_btn_bg_green);
        bgDrawable.setStroke(5, color);
        bgDrawable.setColor(Color.WHITE);

        tv_mascadia_conserve.setBackground(bgDrawable);
        tv_mascadia_conserve.setTextColor(color);
        tv_mascadia_modify.setBackground(bgDrawable);
        tv_mascadia_modify.setTextColor(color);

        // The alert icon is tinted with the same color as the rest of the screen.
        rx_mascadia_icon.setImageResource(R.drawable.icon_adr_alert);
        rx_mascadia_icon.getDrawable().setTint(color);


        tv_mascadia_appartment_building.setTextColor(color);

        tv_mascadia_street.setTextColor(color);
        tv_mascadia_cp_city.setTextColor(color);
        tv_mascadia_country.setTextColor(color);

        // Both backgrounds come from Utils.setDrawableColor with the chosen color.
        if (mValidationBtnBottom != null) {
            Drawable drawable = Utils.setDrawableColor(color, R.drawable.rx_rounded_btn_bg, mContext);
            mValidationBtnBottom.setBackground(drawable);
        }

        if (rx_mascadia_address_container != null) {
            Drawable drawable = Utils.setDrawableColor(color, R.drawable.rx_rounded_light_btn_bg_orange, mContext);
            rx_mascadia_address_container.setBackground(drawable);
        }
        // Listeners are attached only on this path, which runs only when extras exist.
        initListeners();
    }


    /**
     * Apartment and building are joined with a space only when both are non-empty; otherwise that
     * row is hidden. Street, postcode line and country are set as given.
     */
    private void populateAddressInformations() {
        if (addressSaisie != null) {
            if ((addressSaisie.getApartment() != null && !addressSaisie.getApartment().isEmpty()) && (addressSaisie.getBuilding() != null && !addressSaisie.getBuilding().isEmpty())) {
                tv_mascadia_appartment_building.setText(addressSaisie.getApartment() + " " + addressSaisie.getBuilding());
            } else {
                tv_mascadia_appartment_building.setVisibility(View.GONE);
            }

            tv_mascadia_street.setText(addressSaisie.getStreetNumber());
            tv_mascadia_cp_city.setText(addressSaisie.getPostCodeAndAchieving());
            tv_mascadia_country.setText(addressSaisie.getCountry());
        }
    }

    /**
     * Copies each non-empty field of the entered address into the singleton, leaving the others at
     * their previous values; a null input returns the singleton unchanged. The complement address
     * fills both city and locality.
     */
    GenericAddressModel AddressSaisieToGenericAddressModel(Saisie addressSaisie){

        GenericAddressModel genericAddressModel = GenericAddressModel.getInstance();
        if (addressSaisie == null) {
            return genericAddressModel;
        }

        if (addressSaisie.getCivility() != null && !addressSaisie.getCivility().isEmpty()) {
            genericAddressModel.setTitle(addressSaisie.getCivility());
        }

        if (addressSaisie.getName() != null && !addressSaisie.getName().isEmpty()) {
            genericAddressModel.setLastName(addressSaisie.getName());
        }

        if (addressSaisie.getFirstname() != null && !addressSaisie.getFirstname().isEmpty()) {
            genericAddressModel.setFirstName(addressSaisie.getFirstname());
        }

        if (addressSaisie.getApartment() != null && !addressSaisie.getApartment().isEmpty()) {
            genericAddressModel.setApartment(addressSaisie.getApartment());
        }

        if (addressSaisie.getBuilding() != null && !addressSaisie.getBuilding().isEmpty()) {
            genericAddressModel.setBuilding(addressSaisie.getBuilding());
        }

        if (addressSaisie.getStreetNumber() != null && !addressSaisie.getStreetNumber().isEmpty()) {
            genericAddressModel.setStreetNumber(addressSaisie.getStreetNumber());
        }

        if (addressSaisie.getComplementAddress() != null && !addressSaisie.getComplementAddress().isEmpty()) {
            genericAddressModel.setCity(addressSaisie.getComplementAddress());
            genericAddressModel.setLocality(addressSaisie.getComplementAddress());
        }

        if (addressSaisie.getPostCodeAndAchieving() != null && !addressSaisie.getPostCodeAndAchieving().isEmpty()) {
            // Only text before the first space becomes the postcode, so "75001 PARIS" gives
            // "75001"; with no space the postcode is left as it was.
            if (addressSaisie.getPostCodeAndAchieving().contains(" ")){
                genericAddressModel.setPostCode(addressSaisie.getPostCodeAndAchieving().substring(0, addressSaisie.getPostCodeAndAchieving().indexOf(" ")));
            }
        }

        if (addressSaisie.getCountry() != null && !addressSaisie.getCountry().isEmpty()) {
            genericAddressModel.setCountry(addressSaisie.getCountry());
        }
        return genericAddressModel;
    }

    private void initListeners() {
        tv_mascadia_conserve.setOnClickListener(tv_mascadia_conserve_onClickListener);
        tv_mascadia_modify.setOnClickListener(tv_mascadia_modify_onClickListener);
        mValidationBtnBottom.setOnClickListener(tv_mascadia_suggestion_onClickListener);
    }

    /**
     * addressModel and the mapped model are the same singleton instance, since the mapping also
     * starts from getInstance.
     */
    private View.OnClickListener tv_mascadia_conserve_onClickListener = v -> {
        addressModel = GenericAddressModel.getInstance();

        MascadiaEvent mascadiaEvent = new MascadiaEvent(AddressMascadiaActivity.this.AddressSaisieToGenericAddressModel(
                addressSaisie), "ADDRESS_FORM_BTN_CONSERVE", eventTag);
        EventBus.getDefault().post(mascadiaEvent);
        finish();
    };

    /**
     * Same as keep, but the event carries the modify action so the caller can reopen the form.
     */
    private View.OnClickListener tv_mascadia_modify_onClickListener = v -> {
        MascadiaEvent mascadiaEvent = new MascadiaEvent(AddressMascadiaActivity.this.AddressSaisieToGenericAddressModel(
                addressSaisie), "ADDRESS_FORM_BTN_MODIFY",eventTag);
        EventBus.getDefault().post(mascadiaEvent);
        finish();
    };

    /**
     * The validate button is visible only when the list has items, which is also the only case
     * where mascadiaAdapter is created, so the selected position indexes the freshly filtered
     * list.
     */
    private View.OnClickListener tv_mascadia_suggestion_onClickListener = v -> {
        List<Adresse> adresses_liste = filterAddresses(SercaCheckAddressResponse);
        int rxMascadiaPosition = mascadiaAdapter.getmSelectedItem();
        Adresse address_suggestion_choosen = adresses_liste.get(rxMascadiaPosition);
        addressModel = GenericAddressModel.getInstance();

        if (address_suggestion_choosen != null) {
            // Unlike the mapping above, each field is overwritten with the suggestion's value,
            // even when that value is empty.
            addressModel.setPostCode(address_suggestion_choosen.getPostCodeAndCity().getCodePostal());
            addressModel.setApartment(address_suggestion_choosen.getApartment().getValue());
            addressModel.setBuilding(address_suggestion_choosen.getBuilding().getValue());
            addressModel.setStreetNumber(address_suggestion_choosen.getStreetNumber().getValue());
            // Locality uses the complement address when it is non-empty, else the delivery label,
            // which always becomes the city.
            if (address_suggestion_choosen.getComplementAddress().getValue() != null && !address_suggestion_choosen.getComplementAddress().getValue().isEmpty()) {
                addressModel.setLocality(address_suggestion_choosen.getComplementAddress().getValue());
            } else {
                addressModel.setLocality(address_suggestion_choosen.getPostCodeAndCity().getLibelleAcheminement());
            }
            addressModel.setCity(address_suggestion_choosen.getPostCodeAndCity().getLibelleAcheminement());

            addressModel.setCountry(address_suggestion_choosen.getCountry().getValue());

        }

        // Sends the singleton now holding the suggestion, with the continue action.
        MascadiaEvent mascadiaEvent = new MascadiaEvent(AddressMascadiaActivity.this.addressModel,
                "ADDRESS_FORM_BTN_CONTINUE",eventTag);
        EventBus.getDefault().post(mascadiaEvent);
        finish();
    };

    /**
     * Skipped when the view is absent or the id is 0.
     */
    private void setHeaderImg(int header_resource) {
        if (headerImg != null && header_resource != 0) {
            headerImg.setImageResource(header_resource);
        }
    }

    /**
     * Same guard as the icon: a missing view or a 0 id leaves the title untouched.
     */
    private void setHeaderTitle(int header_title) {
        if (headerTitle != null && header_title != 0) {
            headerTitle.setText(header_title);
        }
    }

    /**
     * Does nothing when the layout has no bottom button.
     */
    protected void onShowHideValidateButton(boolean showOrHide) {
        if (mValidationBtnBottom != null) {
            if (showOrHide) {
                mValidationBtnBottom.setVisibility(View.VISIBLE);
            } else {
                mValidationBtnBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posted before super so the caller gets the close event, with the unchanged singleton,
        // before the activity finishes.
        EventBus.getDefault().post(new MascadiaEvent(GenericAddressModel.getInstance(),"Close",eventTag));
        super.onBackPressed();
    }
}
