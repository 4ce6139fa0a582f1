/*
 * Carries one postal address with optional identity, company and contact details, and turns it
 * into display lines and into the ligne2..ligne7 request parameters built by toMap. Instances come
 * from a builder, a copy constructor, a conversion from the network Adresse type, two positional
 * constructors, a no-arg constructor with France defaults, or the lazily created shared instance.
 * Setters change the object in place, and setCity is the one setter that rewrites its input. So
 * cities set through it, or through the Adresse constructor, lose hyphens and apostrophes, while
 * cities passed to the positional constructors or the builder keep them.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.sercadia.PostCodeUtilsKt;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GenericAddressModel implements Serializable {

    /**
     * Values for mUserIdentity, read back by getUserType; the no-arg constructor picks PRO, and
     * the others leave 0, which is PART, unless they copy it.
     */
    public static final int PART = 0;
    public static final int PRO = 1;
    /**
     * Kept apart from mUserIdentity; nothing in this class sets one from the other.
     */
    private boolean isPro = false;
    private int mUserIdentity;
    private static final String KEY_TYPE_RESULTAT = "typeResultat";
    private static final String KEY_ID_CLIENT = "idClient";
    private static final String KEY_PASS_CLIENT = "passwdClient";
    private static final String VALUE_ID_CLIENT = "YOUR_CLIENT_ID";
    private static final String VALUE_PWD_CLIENT = "YOUR_CLIENT_PASSWORD";
    private static final String FORMAT_JSON = "json";
    private static final String KEY_LIGNE2 = "ligne2";
    private static final String KEY_LIGNE3 = "ligne3";
    private static final String KEY_LIGNE4 = "ligne4";
    private static final String KEY_LIGNE5 = "ligne5";
    private static final String KEY_LIGNE6 = "ligne6";
    private static final String KEY_LIGNE7 = "ligne7";

    /**
     * Fields start as empty strings, but constructors and setters store whatever they are given,
     * null included.
     */
    private String title = "";
    private String firstName = "";
    private String lastName = "";
    private String apartment = "";
    private String building = "";
    private String complementaryAddress = "";
    private String streetNumber = "";
    private String locality = "";
    private String postCode = "";
    private String city = "";
    private String country = "";

    /**
     * Set by the positional and no-arg constructors, the copy constructor and setIsoCode; the
     * Adresse constructor leaves it empty.
     */
    private String isoCode = "";
    /**
     * Changed only by setFromLocation or by copying; every other constructor leaves it false.
     */
    private boolean isFromLocation = false;

    private String companyName = "";
    private String companyService = "";
    private String email = "";
    private String phoneNumber = "";

    /**
     * Created on the first getInstance call and then shared, so changes made through it are seen
     * by every caller.
     */
    private static GenericAddressModel INSTANCE;

    public static GenericAddressModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GenericAddressModel();
        }
        return INSTANCE;
    }

    /**
     * Only the builder fields listed are copied; an unset title stays "". isoCode and isFromLocation
     * keep their empty or false defaults, and mUserIdentity stays 0 (PART).
     */
    private GenericAddressModel(Builder builder) {
        if (builder.title != null) title = builder.title;
        // Unlike title, these are copied without a null check, so a builder field left unset
        // replaces the empty default with null.
        companyName = builder.companyName;
        companyService = builder.serviceName;
        firstName = builder.firstName;
        lastName = builder.lastName;
        apartment = builder.appartment;
        building = builder.building;
        complementaryAddress = builder.complementaryAddress;
        streetNumber = builder.streetNumber;
        locality = builder.locality;
        postCode = builder.postalCode;
        city = builder.city;
        country = builder.country;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
    }

    /**
     * Copies every field.
     */
    public GenericAddressModel(GenericAddressModel pGenericAddressModel) {
        // Only primitives and immutable strings are copied, so later setter calls on either object
        // leave the other unchanged.
        mUserIdentity = pGenericAddressModel.mUserIdentity;
        isPro = pGenericAddressModel.isPro;
        title = pGenericAddressModel.title;
        firstName = pGenericAddressModel.firstName;
        lastName = pGenericAddressModel.lastName;
        apartment = pGenericAddressModel.apartment;
        building = pGenericAddressModel.building;
        complementaryAddress = pGenericAddressModel.complementaryAddress;
        streetNumber = pGenericAddressModel.streetNumber;
        locality = pGenericAddressModel.locality;
        postCode = pGenericAddressModel.postCode;
        city = pGenericAddressModel.city;
        country = pGenericAddressModel.country;
        isoCode = pGenericAddressModel.isoCode;
        companyName = pGenericAddressModel.companyName;
        companyService = pGenericAddressModel.companyService;
        isFromLocation = pGenericAddressModel.isFromLocation;
        email = pGenericAddressModel.email;
        phoneNumber = pGenericAddressModel.phoneNumber;
    }

    public GenericAddressModel(Adresse pAdresse) {
        // Whether or not pAdresse is null, identity stays PART and isoCode stays empty; a null one
        // also leaves every other field at its empty default.
        if (pAdresse != null) {
            setPostCode(pAdresse.getPostCodeAndCity().getCodePostal());
            setApartment(pAdresse.getApartment().getValue());
            setBuilding(pAdresse.getBuilding().getValue());
            setStreetNumber(pAdresse.getStreetNumber().getValue());
            // The complement value goes into locality, not into complementaryAddress.
            setLocality(pAdresse.getComplementAddress().getValue());
            // Goes through setCity, so "SAINT-MALO" is stored as "SAINT MALO".
            setCity(pAdresse.getPostCodeAndCity().getLibelleAcheminement());
            setCountry(pAdresse.getCountry().getValue());
        }
    }

    public GenericAddressModel(String title, String firstName, String lastName, String appartment, String building,
                               String complementaryAddress, String streetNumber, String locality, String city, String postalCode,
                               String country, String isoCode) {
        // Stores each argument as is: the city is not normalised, identity stays PART, and email
        // and phone stay empty.
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.apartment = appartment;
        this.building = building;
        this.complementaryAddress = complementaryAddress;
        this.streetNumber = streetNumber;
        this.locality = locality;
        this.city = city;
        this.postCode = postalCode;
        this.country = country;
        this.isoCode = isoCode;
    }

    public GenericAddressModel() {
        // The only constructor that presets identity, country and ISO code.
        mUserIdentity = PRO;
        country = "FRANCE";
        isoCode = "fr";
    }

    public GenericAddressModel(String title, String firstName, String lastName, String appartment, String building,
                               String complementaryAddress, String streetNumber, String locality, String city, String postalCode,
                               String country, String isoCode, String email, String phoneNumber) {
        // Reuses the 12-argument constructor, then fills the two contact fields it leaves empty.
        this(title, firstName, lastName, appartment, building, complementaryAddress, streetNumber, locality, city, postalCode, country, isoCode);
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns mUserIdentity, which is PART (0) or PRO (1) when set through the constants.
     */
    public int getUserType() {
        return mUserIdentity;
    }

    public void setmUserIdentity(int pUserIdentity) {
        mUserIdentity = pUserIdentity;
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

    public void setCompanyService(String companyService) {
        this.companyService = companyService;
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
        // Hyphens and apostrophes become spaces; null is stored as null.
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

    public void setFromLocation(boolean pFromLocation) {
        isFromLocation = pFromLocation;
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
     * Each display line joins two fields with one space; see formatLine for how nulls come out.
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

    private String formatLine(String part1, String part2) {
        // A null part becomes empty but the space stays: "Jean" and null give "Jean ", and two
        // nulls give a single space.
        return String.format("%s %s", part1 == null ? "" : part1, part2 == null ? "" : part2);
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // Every call builds a new map, always asking for a JSON result.
        params.put(KEY_TYPE_RESULTAT, FORMAT_JSON);
        // Put even when empty or null, unlike ligne3 and ligne5, which are skipped when empty.
        params.put(KEY_LIGNE2, apartment);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves ligne3 out.
        if (!TextUtils.isEmpty(building)) {
                params.put(KEY_LIGNE3, building);
        }
        // toUpperCase makes the check case-insensitive. A city of "Lyon Cedex 03" with an empty
        // street line sends the postal code as ligne4; otherwise the street line is sent, null
        // included.
        if(city != null && city.toUpperCase().contains("CEDEX") && TextUtils.isEmpty(streetNumber)){
                params.put(KEY_LIGNE4, postCode);
        } else {
                params.put(KEY_LIGNE4, streetNumber);
        }
        if (!TextUtils.isEmpty(locality)) {
            params.put(KEY_LIGNE5, locality);
        }
        // "75008" and "PARIS" give "75008 PARIS"; a null part is left out.
        String line6 = (postCode == null ? "" : postCode) + " " + (city == null ? "" : city);
        // With both parts null this is an empty string, which is still put.
        params.put(KEY_LIGNE6, line6.trim());
        if (!TextUtils.isEmpty(country)) {
            // Values accepted by isFrance are sent as the fixed "FRANCE" and others as given; an
            // empty or null country leaves ligne7 out.
            if (PostCodeUtilsKt.isFrance(country)) {
                    params.put(KEY_LIGNE7, "FRANCE");

            } else {
                params.put(KEY_LIGNE7, country);
            }
        }
        return params;
    }

    /**
     * Collects values through chained calls, each returning the builder; fields never set stay
     * null and reach the model as null, except title.
     */
    public static final class Builder {
        private String title;
        private String companyName;
        private String serviceName;
        private String firstName;
        private String lastName;
        private String appartment;
        private String building;
        private String complementaryAddress;
        private String streetNumber;
        private String locality;
        private String postalCode;
        private String city;
        private String country;
        private String email;
        private String phoneNumber;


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

        /**
         * Each call makes a new model from the builder's current values, so one builder can build
         * several models.
         */
        public GenericAddressModel build() {
            return new GenericAddressModel(this);
        }
    }
}
