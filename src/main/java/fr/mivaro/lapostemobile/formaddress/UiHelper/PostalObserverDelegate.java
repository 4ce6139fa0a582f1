/*
 * Turns edits of the postal code field into city lookups. Text changes and focus loss both feed
 * searchCity, which drops codes that must not be looked up and repeats of the last code, then asks
 * SercadiaManager for the city. On success, the routing label of the first returned address fills
 * the locality field. Either error forgets the remembered code, so the same code is tried again on
 * the next edit or focus loss.
 */
package fr.mivaro.lapostemobile.formaddress.UiHelper;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import fr.mivaro.lapostemobile.formaddress.custom.GenericEditText;
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm;
import fr.mivaro.lapostemobile.sercadia.ISercaCheckingAddress;
import fr.mivaro.lapostemobile.sercadia.SercadiaManager;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse;

import java.util.List;

/**
 * Watches the postal code field of a GenericForm. Once a French postal code of five characters is
 * typed (or the field loses focus with one), the city is looked up with the address check and
 * written into the locality field. International forms and military codes (postal sector "00...")
 * when they are managed are not looked up.
 */
public class PostalObserverDelegate implements GenericForm.PostalCodeObserver {

    private static final int POSTAL_CODE_LENGTH = 5;
    private static final String MILITARY_CODE_PREFIX = "00";

    private final Context context;
    private final GenericEditText localityEditText;
    private final GenericEditText streetEditText;
    private final boolean internationalZipCode;
    private final boolean militaryCodeManaged;
    private final SercadiaManager sercadiaManager;
    /**
     * The last code sent, set before the request goes out, so retyping the same code or leaving
     * the field while a lookup is pending sends nothing more.
     */
    private String lastPostalCode;

    public PostalObserverDelegate(Context context, GenericEditText localityEditText, GenericEditText streetEditText,
                                  boolean internationalZipCode, boolean militaryCodeManaged, SercadiaManager sercadiaManager) {
        this.context = context;
        this.localityEditText = localityEditText;
        this.streetEditText = streetEditText;
        this.internationalZipCode = internationalZipCode;
        this.militaryCodeManaged = militaryCodeManaged;
        this.sercadiaManager = sercadiaManager;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so " 75001 " is looked up as "75001".
        searchCity(s.toString().trim());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && v instanceof GenericEditText) {
            searchCity(((GenericEditText) v).getText().trim());
        }
    }

    private void searchCity(String postalCode) {
        // A four-character "7500" stops here, as does a second "75001" in a row and every code on
        // an international form.
        if (internationalZipCode || sercadiaManager == null || localityEditText == null
                || postalCode.length() != POSTAL_CODE_LENGTH || postalCode.equals(lastPostalCode)) {
            return;
        }
        // With military codes managed, "00100" is never looked up and not remembered; without that
        // flag it is looked up like any other code.
        if (militaryCodeManaged && postalCode.startsWith(MILITARY_CODE_PREFIX)) {
            return;
        }
        lastPostalCode = postalCode;
        sercadiaManager.searchCityForZipCode(postalCode, new ISercaCheckingAddress() {
            @Override
            public void onSuccess(SercaCheckAddressResponse response) {
                if (response == null || response.getReturnedValue() == null || response.getReturnedValue().getBlocAdresse() == null) {
                    return;
                }
                List<Adresse> adresses = response.getReturnedValue().getBlocAdresse().getAdresses();
                // Only the first returned address counts, and a missing level anywhere leaves the
                // locality field as it was.
                if (adresses != null && !adresses.isEmpty() && adresses.get(0) != null
                        && adresses.get(0).getPostCodeAndCity() != null
                        && adresses.get(0).getPostCodeAndCity().getLibelleAcheminement() != null) {
                    localityEditText.setFormCityField(adresses.get(0).getPostCodeAndCity().getLibelleAcheminement());
                }
            }

            @Override
            public void onErrorAuthorize() {
                // Forgetting the code lets the next edit or focus loss retry the same code; the
                // checking error below does the same.
                lastPostalCode = null;
            }

            @Override
            public void onErrorCheckingAddress() {
                lastPostalCode = null;
            }
        });
    }
}
