package fr.mivaro.lapostemobile.formaddress.models;

/**
 * An address the user picked in the suggestion list, kept (as JSON) among the last ten picks.
 */
public class AddressSuggestion {

    private String streetNumber;
    private String city;
    private String postalCode;
    private String country;

    public AddressSuggestion(String streetNumber, String city, String postalCode, String country) {
        this.streetNumber = streetNumber;
        this.city = city;
        this.postalCode = postalCode;
        this.country = country;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }
}
