/*
 * Holds a postal address with the recipient's name, company and contact details, and turns it into
 * display lines and a key/value map. Models come from a shared singleton created on first use, a
 * copy constructor, an Adresse response, positional constructors, or the nested Builder. Each
 * route leaves different defaults, so which fields may be null depends on how the model was built.
 * setCity formats the city through AddressHelper.formatCityString; the constructors assign city
 * directly, except the Adresse one, which goes through setCity. toMap places the address parts
 * under ligne keys, with special handling for CEDEX cities and for France.
 */
package fr.mivaro.lapostemobile.formaddress.models;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.formaddress.UiHelper.AddressHelper;
import fr.mivaro.lapostemobile.sercadia.PostCodeUtilsKt;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GenericAddressModel implements Serializable {

    private static final String KEY_ID_CLIENT = "idClient";
    private static final String KEY_PASS_CLIENT = "passwdClient";
    /**
     * Keys written by toMap; the address map starts at ligne2 and never has a ligne1 entry.
     */
    private static final String KEY_TYPE_RESULTAT = "typeResultat";
    private static final String KEY_LIGNE2 = "ligne2";
    private static final String KEY_LIGNE3 = "ligne3";
    private static final String KEY_LIGNE4 = "ligne4";
    private static final String KEY_LIGNE5 = "ligne5";
    private static final String KEY_LIGNE6 = "ligne6";
    private static final String KEY_LIGNE7 = "ligne7";

    private static final String VALUE_ID_CLIENT = "YOUR_CLIENT_ID";
    private static final String VALUE_PWD_CLIENT = "YOUR_CLIENT_PASSWORD";
    private static final String FORMAT_JSON = "json";

    /**
     * Codes stored in mUserIdentity and returned by getUserType. isPro is a separate flag that
     * setPro changes on its own.
     */
    public final static int PART = 0;
    public final static int PRO = 1;
    private boolean isPro = false;
    private int mUserIdentity;

    /**
     * Created on first call to getInstance through the no-arg constructor, so it starts as PRO
     * with country "FRANCE" and iso code "fr". Every holder sees changes made through its setters.
     */
    private static GenericAddressModel INSTANCE;
    /**
     * Empty defaults mean getters on a default-built or null-Adresse model return "" rather than
     * null.
     */
    private String title = "", firstName = "", lastName = "", apartment = "", building = "", complementaryAddress = "", streetNumber = "", locality = "",
            postCode = "", city = "", country = "", isoCode = "";

    private boolean isFromLocation = false;
    private String companyName = "";
    private String companyService = "";
    private String email = "";
    private String phoneNumber = "";

    public static GenericAddressModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GenericAddressModel();
        }

        return INSTANCE;
    }

    /**
     * Builder fields left unset are null, which overwrites the "" defaults; an unset title stays "".
     * isoCode stays "" and mUserIdentity stays 0 (PART).
     */
    private GenericAddressModel(Builder builder) {

        // isPro and isFromLocation keep their false defaults. city is stored as given, without the
        // formatting setCity applies.
        this.title = builder.title;
        this.companyName = builder.companyName;
        this.companyService = builder.serviceName;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.apartment = builder.appartment;
        this.building = builder.building;
        this.complementaryAddress = builder.complementaryAddress;
        this.streetNumber = builder.streetNumber;
        this.locality = builder.locality;
        this.postCode = builder.postalCode;
        this.city = builder.city;
        this.country = builder.country;
        this.email = builder.email;
        this.phoneNumber = builder.phoneNumber;
    }

    /**
     * Copies every field, including the flags and identity. Strings are immutable, so later
     * setters on either model do not affect the other.
     */
    public GenericAddressModel(GenericAddressModel model) {
        mUserIdentity = model.mUserIdentity;
        isPro = model.isPro;
        title = model.title;
        firstName = model.firstName;
        lastName = model.lastName;
        apartment = model.apartment;
        building = model.building;
        complementaryAddress = model.complementaryAddress;
        streetNumber = model.streetNumber;
        locality = model.locality;
        postCode = model.postCode;
        city = model.city;
        country = model.country;
        isoCode = model.isoCode;
        companyName = model.companyName;
        companyService = model.companyService;
        isFromLocation = model.isFromLocation;
        this.email = model.email;
        this.phoneNumber = model.phoneNumber;

    }

    /**
     * A null Adresse leaves the "" defaults, identity 0 (PART) and an empty iso code. Otherwise
     * every nested getter used here must return non-null. The complement-address value goes into
     * locality, not complementaryAddress, and the city passes through setCity's formatting. Name,
     * company and contact fields stay "".
     */
    public GenericAddressModel(Adresse sercadiaResponseAddress) {
        if (sercadiaResponseAddress != null) {
            setPostCode(sercadiaResponseAddress.getPostCodeAndCity().getCodePostal());
            setApartment(sercadiaResponseAddress.getApartment().getValue());
            setBuilding(sercadiaResponseAddress.getBuilding().getValue());
            setStreetNumber(sercadiaResponseAddress.getStreetNumber().getValue());
            setLocality(sercadiaResponseAddress.getComplementAddress().getValue());
            setCity(sercadiaResponseAddress.getPostCodeAndCity().getLibelleAcheminement());
            setCountry(sercadiaResponseAddress.getCountry().getValue());
        }
    }

    /**
     * city comes before postCode in the parameter list, the reverse of getLine3. Values, including
     * nulls, are stored as given. email and phoneNumber stay "", and mUserIdentity stays 0 (PART).
     */
    public GenericAddressModel(String title, String firstName, String lastName, String apartment, String building, String complementaryAddress, String streetNumber, String locality, String city, String postCode, String country, String isoCode) {
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.apartment = apartment;
        this.building = building;
        this.complementaryAddress = complementaryAddress;
        this.streetNumber = streetNumber;
        this.locality = locality;
        this.city = city;
        this.postCode = postCode;
        this.country = country;
        this.isoCode = isoCode;

    }

    public GenericAddressModel(String title, String firstName, String lastName, String apartment, String building, String complementaryAddress, String streetNumber, String locality, String city, String postCode, String country, String isoCode, String email, String phoneNumber) {

        // Delegates the twelve address fields, then overwrites the "" contact defaults.
        this(title, firstName, lastName, apartment, building, complementaryAddress, streetNumber, locality, city, postCode, country, isoCode);
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    /**
     * The only constructor that sets PRO and a default country and iso code; getInstance relies on
     * it.
     */
    public GenericAddressModel() {
        mUserIdentity = PRO;
        country = "FRANCE";
        isoCode = "fr";
    }

    /**
     * Returns 1 (PRO) for no-arg models and 0 (PART) for the other constructors unless
     * setmUserIdentity changed it. Copies keep the source's value.
     */
    public int getUserType() {

        return mUserIdentity;
    }

    public void setmUserIdentity(int mUserIdentity) {
        this.mUserIdentity = mUserIdentity;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyService(String serviceName) {
        this.companyService = serviceName;
    }

    public String getBuilding() {

        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getComplementaryAddress() {
        return complementaryAddress;
    }

    public void setComplementaryAddress(String complementaryAddress) {
        this.complementaryAddress = complementaryAddress;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCity() {

        return city;
    }

    public void setCity(String city) {
        // The only setter that transforms its input; the others store values unchanged.
        this.city = AddressHelper.formatCityString(city);
    }

    public String getCountry() {
        return country;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyService() {
        return companyService;
    }

    public boolean isFromLocation() {
        return isFromLocation;
    }

    public void setFromLocation(boolean fromLocation) {
        isFromLocation = fromLocation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The getLine methods join a pair of fields with one space and never trim. firstName "Jean"
     * with lastName null gives "Jean ", and two empty fields give " ".
     */
    public String getLine0() {
        return formatLine(firstName, lastName);
    }

    public String getLine1() {
        return formatLine(apartment, building);
    }

    public String getLine2() {
        return formatLine(streetNumber, locality);
    }

    public String getLine3() {
        return formatLine(postCode, city);
    }

    private String formatLine(String string1, String string2) {
        // Null parts become "" so String.format does not print "null".
        string1 = string1 == null ? "" : string1;
        string2 = string2 == null ? "" : string2;

        return String.format("%s %s", string1, string2);
    }

    /**
     * Builds a new HashMap on each call. ligne2 is always written, even when apartment is null or
     * empty. ligne3 and ligne5 appear only for non-empty building and locality, and ligne7 only
     * for a non-empty country.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        map.put(KEY_TYPE_RESULTAT, FORMAT_JSON);
        map.put(KEY_LIGNE2, apartment);

        if (!TextUtils.isEmpty(building)) {
            map.put(KEY_LIGNE3, building);
        }

        // city and streetNumber can be null in a Builder-made model.
        if (city != null && city.toUpperCase().contains("CEDEX") && TextUtils.isEmpty(streetNumber)) {
            // For a city such as "PARIS CEDEX 08" with no street number, the postcode fills
            // ligne4. Otherwise streetNumber is put, even when null.
            map.put(KEY_LIGNE4, postCode);
        } else {
            map.put(KEY_LIGNE4, streetNumber);
        }

        if (!TextUtils.isEmpty(locality)) {
            map.put(KEY_LIGNE5, locality);
        }

        // Nulls become "" before trimming, so postCode "75001" with a null city gives "75001", not
        // "75001 null" or "75001 ".
        String line6 = (postCode == null ? "" : postCode) + " " + (city == null ? "" : city);
        map.put(KEY_LIGNE6, line6.trim());

        if (!TextUtils.isEmpty(country)) {
            // Any country that PostCodeUtilsKt.isFrance accepts is written as "FRANCE"; other
            // countries pass through as stored.
            if (PostCodeUtilsKt.isFrance(country)) {
                map.put(KEY_LIGNE7, "FRANCE");
            } else {
                map.put(KEY_LIGNE7, country);
            }

        }

        return map;
    }

    /**
     * Every field starts null except title, which starts as "". Each setter returns the same
     * Builder for chaining. Each build() call makes a new model from the current values.
     */
    public static final class Builder {
        private String title = "";
        private String companyName;
        private String serviceName;
        private String firstName;
        private String lastName;
        /**
         * The private constructor copies appartment into apartment and serviceName into
         * companyService.
         */
        private String appartment;
        private String building;
        private String complementaryAddress;
        private String streetNumber;
        private String locality;
        private String postalCode;
        private String city;
        private String country;
        private String phoneNumber;
        private String email;

        public Builder() {
        }

        public Builder Title(String val) {
            title = val;
            return this;
        }

        public Builder companyName(String val) {
            companyName = val;
            return this;
        }

        public Builder serviceName(String val) {
            serviceName = val;
            return this;
        }

        public Builder firstName(String val) {
            firstName = val;
            return this;
        }

        public Builder lastName(String val) {
            lastName = val;
            return this;
        }

        public Builder appartment(String val) {
            appartment = val;
            return this;
        }

        public Builder building(String val) {
            building = val;
            return this;
        }

        public Builder complementaryAddress(String val) {
            complementaryAddress = val;
            return this;
        }

        public Builder streetNumber(String val) {
            streetNumber = val;
            return this;
        }

        public Builder locality(String val) {
            locality = val;
            return this;
        }

        public Builder postalCode(String val) {
            postalCode = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder phoneNumber(String val) {
            phoneNumber = val;
            return this;
        }

        public GenericAddressModel build() {
            return new GenericAddressModel(this);
        }
    }
}
