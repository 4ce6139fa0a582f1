/*
 * Holds one postal address (recipient name, company, contact details, and delivery or pickup-point
 * codes) as mutable fields behind getters and setters, and can be serialized. Three constructors
 * fill it: a field-by-field copy, a ten-value form for name and street parts, and a default that
 * starts most text fields empty with France as the country. getLine0 to getLine3 each join a pair
 * of fields into one display line through formatLine. City text is normalized by formatCityString
 * only when it passes through setCity, not through the constructors.
 */
package fr.mivaro.lapostemobile.api.data.address;

import java.io.Serializable;

public class MCMAddressModel implements Serializable {
    private String title;
    private String firstName;
    private String lastName;
    private String apartment;
    private String building;
    private String streetNumber;
    private String locality;
    private String postCode;
    private String city;
    private String countryIso;
    private String country;
    private String companyName;
    private String companyService;
    /**
     * Starts false; only setFromLocation or the copy constructor change it.
     */
    private boolean isFromLocation = false;
    private String email;
    private String phoneNumber;
    private String soColissimoDeliveryMode;
    private String postalId;
    private String lotAcheminement;
    private String identifiantPointRetrait;
    private String libellePointRetrait;
    private String codeReseau;
    private String complementaryAddress;

    /**
     * Copies the listed fields from address, which must not be null. lotAcheminement,
     * identifiantPointRetrait, libellePointRetrait, codeReseau and complementaryAddress are not
     * copied and stay null in the new object. city is copied as it stands, without
     * formatCityString.
     */
    public MCMAddressModel(MCMAddressModel address) {
        this.title = address.title;
        this.firstName = address.firstName;
        this.lastName = address.lastName;
        this.apartment = address.apartment;
        this.building = address.building;
        this.streetNumber = address.streetNumber;
        this.locality = address.locality;
        this.postCode = address.postCode;
        this.city = address.city;
        this.countryIso = address.countryIso;
        this.country = address.country;
        this.companyName = address.companyName;
        this.companyService = address.companyService;
        this.isFromLocation = address.isFromLocation;
        this.email = address.email;
        this.phoneNumber = address.phoneNumber;
        this.soColissimoDeliveryMode = address.soColissimoDeliveryMode;
        this.postalId = address.postalId;
    }

    /**
     * Note the parameter order: city comes before postCode, unlike the field order. Fields not
     * passed here, including email, countryIso and companyName, stay null, so their getters may
     * return null where the default constructor would give empty strings or France.
     */
    public MCMAddressModel(String title, String firstName, String lastName, String apartment, String building, String streetNumber, String locality, String city, String postCode, String country) {
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.apartment = apartment;
        this.building = building;
        this.streetNumber = streetNumber;
        this.locality = locality;
        this.city = city;
        this.postCode = postCode;
        this.country = country;
    }

    public String getIdentifiantPointRetrait() {
        return identifiantPointRetrait;
    }

    public void setIdentifiantPointRetrait(String identifiantPointRetrait) {
        this.identifiantPointRetrait = identifiantPointRetrait;
    }

    public String getLibellePointRetrait() {
        return libellePointRetrait;
    }

    public void setLibellePointRetrait(String libellePointRetrait) {
        this.libellePointRetrait = libellePointRetrait;
    }

    public String getCodeReseau() {
        return codeReseau;
    }

    public void setCodeReseau(String codeReseau) {
        this.codeReseau = codeReseau;
    }

    public String getLotAcheminement() {
        return lotAcheminement;
    }

    public void setLotAcheminement(String lotAcheminement) {
        this.lotAcheminement = lotAcheminement;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Gives empty strings for the text fields, "fr" and "FRANCE" for the country pair, and false
     * for isFromLocation. phoneNumber, soColissimoDeliveryMode, complementaryAddress and the
     * pickup-point and routing fields are left null.
     */
    public MCMAddressModel() {
        this.title = "";
        this.firstName = "";
        this.lastName = "";
        this.apartment = "";
        this.building = "";
        this.streetNumber = "";
        this.locality = "";
        this.postCode = "";
        this.city = "";
        this.countryIso = "fr";
        this.country = "FRANCE";
        this.companyName = "";
        this.companyService = "";
        this.isFromLocation = false;
        this.email = "";
        this.postalId = "";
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
     * Unlike the other setters, stores the city after formatCityString, so "L'Isle-Adam" is kept
     * as "L Isle Adam"; null stays null.
     */
    public void setCity(String city) {
        this.city = formatCityString(city);
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Each getLine method joins two fields with one space via formatLine. For example, firstName
     * "Anne" with a null lastName gives "Anne " with a trailing space, and two nulls give a single
     * space, never null.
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

    public String getPostalId() {
        return postalId;
    }

    public void setPostalId(String postalId) {
        this.postalId = postalId;
    }

    /**
     * Replaces each null with "" before formatting, so the result is always two parts around one
     * space; empty strings are not trimmed.
     */
    private String formatLine(String str1, String str2) {
        return String.format("%s %s", (str1 == null) ? "" : str1, (str2 == null) ? "" : str2);
    }

    public String getSoColissimoDeliveryMode() {
        return soColissimoDeliveryMode;
    }

    public void setSoColissimoDeliveryMode(String soColissimoDeliveryMode) {
        this.soColissimoDeliveryMode = soColissimoDeliveryMode;
    }

    /**
     * Static, so callers can normalize a city without an instance. Each hyphen and each ASCII
     * apostrophe becomes a space, one for one, so the length is unchanged; other characters,
     * including typographic apostrophes, stay as they are.
     */
    public static String formatCityString(String city) {
        return (city == null) ? null : city.replace('-', ' ').replace('\'', ' ');
    }
}
