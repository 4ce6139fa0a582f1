/*
 * Holds a postal address together with title, names, company and contact details, plus a PART/PRO
 * user type and a separate isPro flag. Objects come from several constructors, a Builder, a copy
 * constructor, a server Adresse or the shared object from getInstance, and each path leaves
 * different defaults. Callers read the address back either as display lines joined by formatLine
 * or as the parameter map from toMap, which holds address parts plus fixed client and format
 * values. City values passing through setCity have hyphens and apostrophes turned into spaces.
 */
package fr.mivaro.lapostemobile.sercadia.domain;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.sercadia.PostCodeUtilsKt;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GenericAddressModel implements Serializable {
    /**
     * One shared object, created on the first getInstance call with the no-arg constructor; every
     * caller of getInstance reads and changes the same fields.
     */
    private static GenericAddressModel INSTANCE;
    /**
     * Kept apart from mUserIdentity: no code here sets one from the other.
     */
    private boolean isPro = false;
    /**
     * mUserIdentity starts at 0, which is PART; only the no-arg constructor sets PRO, and the copy
     * constructor copies it. With no setter, it is fixed after construction.
     */
    public static final int PART = 0, PRO = 1;
    private int mUserIdentity;

    private static final String VALUE_ID_CLIENT = "YOUR_CLIENT_ID";
    private static final String VALUE_PWD_CLIENT = "YOUR_CLIENT_PASSWORD";

    private static final String FORMAT_JSON = "json";

    private static final String KEY_ID_CLIENT = "idClient";
    private static final String KEY_PASS_CLIENT = "passwdClient";
    private static final String KEY_TYPE_RESULTAT = "typeResultat";
    private static final String KEY_LIGNE2 = "ligne2";
    private static final String KEY_LIGNE3 = "ligne3";
    private static final String KEY_LIGNE4 = "ligne4";
    private static final String KEY_LIGNE5 = "ligne5";
    private static final String KEY_LIGNE6 = "ligne6";
    private static final String KEY_LIGNE7 = "ligne7";

    /**
     * Fields start as "" rather than null, but constructors and setters can still store null in
     * them.
     */
    private String title = "";
    private String firstName = "";
    private String lastName = "";

    private String apartment = "";
    private String building = ""; //Batiment
    private String complementaryAddress = ""; //ComplementaireAdresse
    private String streetNumber = "";
    private String locality = "";
    private String postCode = "";
    private String city = "";
    private String country = "";
    private String companyName = "";
    private String companyService = "";
    private boolean isFromLocation = false ;
    private String email = "";
    private String phoneNumber = "";

    public static GenericAddressModel getInstance() {
        if (INSTANCE == null) INSTANCE = new GenericAddressModel();
        return INSTANCE;
    }

    /**
     * A null source leaves every field at its "" default, country included, and user type PART.
     * City goes through setCity and so is formatted, while the other values are stored as given;
     * locality comes from the complement address and complementaryAddress stays "".
     */
    public GenericAddressModel(Adresse source) {
        if (source != null) {
            setPostCode(source.getPostCodeAndCity().getCodePostal());
            setApartment(source.getApartment().getValue());
            setBuilding(source.getBuilding().getValue());
            setStreetNumber(source.getStreetNumber().getValue());
            setLocality(source.getComplementAddress().getValue());
            setCity(source.getPostCodeAndCity().getLibelleAcheminement());
            setCountry(source.getCountry().getValue());
        }
    }

    /**
     * Fields not given to the Builder become null, not "", except title, which keeps its default.
     * isFromLocation keeps its default, and mUserIdentity stays PART.
     */
    private GenericAddressModel(Builder builder) {
        if (builder.title != null) this.title = builder.title;
        this.companyName = builder.companyName;
        this.companyService = builder.serviceName;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.apartment = builder.appartment;
        this.building = builder.building;
        this.complementaryAddress = builder.complementaryAddress;
        this.streetNumber = builder.streetNumber ;
        this.locality = builder.locality ;
        this.postCode = builder.postalCode ;
        // Assigned directly, so the builder's city is not passed through formatCityString.
        this.city = builder.city ;
        this.country = builder.country ;
        this.email = builder.email;
        this.phoneNumber = builder.phoneNumber;
    }

    @SuppressWarnings("unused")
    public GenericAddressModel(GenericAddressModel addressToCopy) {
        mUserIdentity = addressToCopy.mUserIdentity;
        this.isPro = addressToCopy.isPro;

        this.title = addressToCopy.title;
        this.firstName = addressToCopy.firstName;
        this.lastName = addressToCopy.lastName;

        this.apartment = addressToCopy.apartment;
        this.building = addressToCopy.building; //Batiment
        this.complementaryAddress = addressToCopy.complementaryAddress; //ComplementaireAdresse
        this.streetNumber = addressToCopy.streetNumber;
        this.locality = addressToCopy.locality;
        this.postCode = addressToCopy.postCode;
        this.city = addressToCopy.city;
        this.country = addressToCopy.country;
        this.companyName = addressToCopy.companyName;
        this.companyService = addressToCopy.companyService;
        this.isFromLocation = addressToCopy.isFromLocation ;
        this.email = addressToCopy.email;
        this.phoneNumber = addressToCopy.phoneNumber;
    }

    /**
     * The only path that sets PRO and a default country; getInstance relies on it.
     */
    public GenericAddressModel() {
        mUserIdentity = PRO;
        country = "FRANCE";
    }

    /**
     * Parameters take city before postCode. City is stored without formatting, email, phone and
     * company keep their "" defaults, and the user type stays PART.
     */
    public GenericAddressModel(String title,
                               String firstName,
                               String lastName,
                               String apartment,
                               String building,
                               String complementaryAddress,
                               String streetNumber,
                               String locality,
                               String city,
                               String postCode,
                               String country) {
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
    }

    public GenericAddressModel(String title,
                               String firstName,
                               String lastName,
                               String apartment,
                               String building,
                               String complementaryAddress,
                               String streetNumber,
                               String locality,
                               String city,
                               String postCode,
                               String country,
                               String email,
                               String phoneNumber) {
        // Sets the shared fields through the shorter constructor first, then adds the two contact
        // values.
        this( title, firstName, lastName, apartment, building, complementaryAddress, streetNumber, locality, city, postCode, country) ;

        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public int getUserType() {
        return mUserIdentity;
    }

    /** The same flag as isPro(), read as the property pro by Kotlin callers. */
    public boolean getPro() {
        return isPro;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        this.isPro = pro;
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

    public void setCompanyName(String aCompanyName) {
        this.companyName = aCompanyName;
    }

    public void setCompanyService(String aCompanyService) {
        this.companyService = aCompanyService;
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

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCity() {
        return city;
    }

    /**
     * For example "SAINT-ETIENNE" becomes "SAINT ETIENNE" and "L'ISLE" becomes "L ISLE";
     * constructors that assign city directly skip this step.
     */
    public void setCity(String city) {
        this.city = formatCityString(city);
    }

    /**
     * Replaces every hyphen and apostrophe with a space, so length is unchanged; reads no instance
     * state and returns null for null.
     */
    public String formatCityString(String cityToFormat) {
        return cityToFormat == null ? null : cityToFormat.replace('-', ' ').replace('\'', ' ');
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
     * Each line method joins two fields through formatLine; getLine3 puts post code before city,
     * giving "75001 PARIS".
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

    /**
     * Returns first part, one space, second part, without trimming: null and "B" give " B", and
     * two nulls give a single space.
     */
    private String formatLine(String firstPart, String secondPart) {
        if (firstPart == null) firstPart = "";
        if (secondPart == null) secondPart = "";

        return String.format("%s %s", firstPart, secondPart);
    }

    /**
     * Always puts idClient, passwdClient, typeResultat, ligne2, ligne4 and ligne6, while ligne3,
     * ligne5 and ligne7 appear only when non-empty. Title, names, company, complementary address
     * and contact details are not included.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        map.put(KEY_ID_CLIENT, VALUE_ID_CLIENT);
        map.put(KEY_PASS_CLIENT, VALUE_PWD_CLIENT);
        map.put(KEY_TYPE_RESULTAT, FORMAT_JSON);
        // Put even when empty, and as a null value in the HashMap when apartment is null.
        map.put(KEY_LIGNE2, apartment);

        if (!TextUtils.isEmpty(building)) {
            map.put(KEY_LIGNE3, building);
        }

        // CEDEX addresses without a street line use the post code in its place
        if ((city != null && city.toUpperCase().contains("CEDEX")) && (TextUtils.isEmpty(streetNumber))) {
            // The post code then appears in both ligne4 and ligne6.
            map.put(KEY_LIGNE4, postCode);

        } else {
            map.put(KEY_LIGNE4, streetNumber);

        }

        if (!TextUtils.isEmpty(locality)) {
            map.put(KEY_LIGNE5, locality);
        }
        // For example "75001" and "PARIS" give "75001 PARIS". A null part is left out.
        String line6 = (postCode == null ? "" : postCode) + " " + (city == null ? "" : city);
        // Trimming removes the space left over when one part is null or empty.
        map.put(KEY_LIGNE6, line6.trim());

        if (!(TextUtils.isEmpty(country))) {
            // A country value that isFrance accepts is sent as "FRANCE"; any other non-empty value
            // is sent unchanged, and an empty country leaves ligne7 out.
            if (PostCodeUtilsKt.isFrance(country)) {
                map.put(KEY_LIGNE7, "FRANCE");

            } else {
                map.put(KEY_LIGNE7, country);
            }
        }

        return map;
    }

    /**
     * Collects values for the private constructor; serviceName feeds companyService, and there are
     * no setters for isPro, isFromLocation or user type.
     */
    public static final class Builder {
        private String appartment;
        private String title;
        private String firstName;
        private String lastName;
        private String companyName;
        private String serviceName;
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

        public Builder Title(String title) {
            this.title = title;
            return this;
        }

        public Builder companyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder serviceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder appartment(String appartment) {
            this.appartment = appartment;
            return this;
        }

        public Builder building(String building) {
            this.building = building;
            return this;
        }

        public Builder complementaryAddress(String complementaryAddress) {
            this.complementaryAddress = complementaryAddress;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public Builder locality(String locality) {
            this.locality = locality;
            return this;
        }

        public Builder postalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        /**
         * Each call creates a new, independent model from the current values, so one builder can
         * produce several.
         */
        public GenericAddressModel build() {
            return new GenericAddressModel(this);
        }
    }
}
