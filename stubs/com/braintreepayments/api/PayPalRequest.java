// Stand-in for the Braintree SDK's PayPal request (billing stand-in, see BraintreeClient).
package com.braintreepayments.api;

public abstract class PayPalRequest {
    private String currencyCode;
    private String intent;
    private PostalAddress shippingAddressOverride;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public PostalAddress getShippingAddressOverride() {
        return shippingAddressOverride;
    }

    public void setShippingAddressOverride(PostalAddress shippingAddressOverride) {
        this.shippingAddressOverride = shippingAddressOverride;
    }
}
