/*
 * Enumerates the fields and controls of an address form. Each entry has a display key, a value key
 * and an optional view id, plus mutable settings such as hint, required flag, editability, maximum
 * length, default value, condition map and per-position values. Each enum constant is one shared
 * instance, so any setter changes that constant for every form in the process until it is set
 * again. Setters return the constant itself so calls can be chained while configuring a form.
 * resetAll later clears only the hints.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.util.SparseArray;

import fr.mivaro.lapostemobile.formaddress.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FormKeys {
    /**
     * Constants given 0 carry no view id, and the others map to ids from R.id.
     */
    IsProApplication("IsProApplication", "isproapplication", 0),
    AccountTypeProPart("UserIdentity", "user_identity", 0),
    Email("Email", "email", R.id.email_id),
    PHONE_NUMER("Téléphone", "telephone", R.id.phone_id),
    Civility("Civility", "titleCode", 0),
    International("International", "international", 0),
    CompanyName("CompanyName", "company", R.id.company_name_id),
    ServiceName("ServiceName", "service", R.id.service_name_id),
    FirstName("FirstName ", "firstName", R.id.first_name_id),
    LastName("LastName", "lastName", R.id.last_name_id),
    ComplementaryAddress("AdditionalInformations", "additionalInformations", R.id.complementary_address_id),
    Apartment("Apartment", "apartment", 0),
    Building("Building", "building", 0),
    Street("Street", "line1", R.id.street_id),
    PostalCode("PostalCode ", "postalCode", R.id.postal_code),
    Locality("Locality", "town", R.id.locality_id),
    City("City", "city", R.id.city_id),
    Country("Country", "country.isocode", R.id.country_id),
    SaveAddress("SaveAddress", "saveAddress", 0),
    CurrentPositionButton("CurrentPositionButton", "currentPositionButton", 0),
    ValidateButton("ValidateButton", "validateButton", R.id.validate_buttton_id),
    Title("Title", "", 0),
    SubTitle("SubTitle", "", 0),
    GenericText("GenericText", "", 0);
    private final String key;
    private final String value;
    private int idElement;
    private String hint = null;
    /**
     * For constants built by the three-argument constructor these mean required and not pro.
     * isEditable has no initializer, so it starts false.
     */
    private boolean isRequired = true;
    private boolean isAppPro = false;
    private boolean isEditable;
    /**
     * Holds values by position, and positions need not be contiguous. getValue(int) returns an
     * empty string for any position never set.
     */
    private SparseArray<String> valueByPosition = new SparseArray<>();
    private Map<Integer, List<String>> particularConditionList = new HashMap<>();
    private String defaultValue;
    /**
     * The limit of 20 holds for each constant until setMaxLength changes it.
     */
    private int maxLength = 20;
    private boolean isGenericPhone = false;
    private boolean shouldShowAlert = false;

    FormKeys(String key, String value, int idElement) {
        this.key = key;
        this.value = value;
        this.idElement = idElement;
    }

    /**
     * Sets every form option at once and replaces the condition map. idElement is not assigned
     * here, so it keeps the int default of 0.
     */
    FormKeys(String key, String value, boolean isRequired, boolean isEditable, String defaultValue, String hint, Map<Integer, List<String>> particularConditionList) {
        this.key = key;
        this.value = value;
        this.defaultValue = defaultValue;
        this.isRequired = isRequired;
        this.isEditable = isEditable;
        this.hint = hint;
        this.particularConditionList = particularConditionList;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public FormKeys setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public boolean isGenericPhone() {
        return isGenericPhone;
    }

    public FormKeys setGenericPhone(boolean genericPhone) {
        this.isGenericPhone = genericPhone;
        return this;
    }

    public boolean shouldShowAlert() {
        return shouldShowAlert;
    }

    public FormKeys shouldShowAlert(boolean shouldShowAlert) {
        this.shouldShowAlert = shouldShowAlert;
        return this;
    }

    public String getKey() {
        return key;
    }

    public int getIdElement() {
        return idElement;
    }

    public String getValue() {
        return value;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public boolean isAppPro() {
        return isAppPro;
    }

    public String getHint() {
        return hint;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public FormKeys setValue(int position, String value) {
        // Putting the same position twice replaces the earlier value.
        valueByPosition.put(position, value);
        return this;
    }

    public String getValue(int position) {
        return valueByPosition.get(position, "");
    }

    public FormKeys withHint(String hint) {
        this.hint = hint;
        return this;
    }

    public FormKeys isRequired(boolean required) {
        isRequired = required;
        return this;
    }

    public FormKeys isAppPro(boolean appPro) {
        isAppPro = appPro;
        return this;
    }

    public FormKeys setEditable(boolean editable) {
        isEditable = editable;
        return this;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Returns the map held by the constant itself, so changes made through it are seen by every
     * user of that constant.
     */
    public Map<Integer, List<String>> getParticularConditionList() {
        return particularConditionList;
    }

    public FormKeys setParticularConditionList(Map<Integer, List<String>> particularConditionList) {
        this.particularConditionList = particularConditionList;
        return this;
    }

    public FormKeys setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    /**
     * Clears only the hint of the constants listed here. IsProApplication, Title, SubTitle and
     * GenericText are not listed, and required flags, values, defaults and lengths are all kept.
     */
    public static void resetAll() {
        AccountTypeProPart.reset();
        Email.reset();
        PHONE_NUMER.reset();
        Civility.reset();
        International.reset();
        CompanyName.reset();
        ServiceName.reset();
        FirstName.reset();
        LastName.reset();
        ComplementaryAddress.reset();
        Apartment.reset();
        Building.reset();
        Street.reset();
        PostalCode.reset();
        Locality.reset();
        City.reset();
        Country.reset();
        SaveAddress.reset();
        CurrentPositionButton.reset();
        ValidateButton.reset();
    }

    private void reset() {
        hint = null;
    }
}
