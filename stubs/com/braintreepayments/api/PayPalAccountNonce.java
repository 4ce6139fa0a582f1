// Stand-in for the Braintree SDK's PayPal payment nonce (billing stand-in, see BraintreeClient).
package com.braintreepayments.api;

public class PayPalAccountNonce {
    private final String string;

    PayPalAccountNonce(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
