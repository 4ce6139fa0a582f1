// Stand-in for the Braintree SDK's browser-switch result (billing stand-in, see BraintreeClient).
package com.braintreepayments.api;

public class BrowserSwitchResult {
    private final int requestCode;
    final PayPalRequest request;

    BrowserSwitchResult(int requestCode, PayPalRequest request) {
        this.requestCode = requestCode;
        this.request = request;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
