// Stand-in for the Braintree SDK's postal address (billing stand-in, see BraintreeClient).
package com.braintreepayments.api;

public class PostalAddress {
    private String recipientName;
    private String phoneNumber;
    private String streetAddress;
    private String extendedAddress;
    private String locality;
    private String region;
    private String postalCode;
    private String countryCodeAlpha2;

    public String getRecipientName() { return recipientName; }
    public void setRecipientName(String v) { recipientName = v; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String v) { phoneNumber = v; }
    public String getStreetAddress() { return streetAddress; }
    public void setStreetAddress(String v) { streetAddress = v; }
    public String getExtendedAddress() { return extendedAddress; }
    public void setExtendedAddress(String v) { extendedAddress = v; }
    public String getLocality() { return locality; }
    public void setLocality(String v) { locality = v; }
    public String getRegion() { return region; }
    public void setRegion(String v) { region = v; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String v) { postalCode = v; }
    public String getCountryCodeAlpha2() { return countryCodeAlpha2; }
    public void setCountryCodeAlpha2(String v) { countryCodeAlpha2 = v; }
}
