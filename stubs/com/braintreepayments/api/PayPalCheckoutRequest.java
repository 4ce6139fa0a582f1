// Stand-in for the Braintree SDK's one-time PayPal checkout request (billing stand-in, see BraintreeClient).
package com.braintreepayments.api;

public class PayPalCheckoutRequest extends PayPalRequest {
    private final String amount;

    public PayPalCheckoutRequest(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
