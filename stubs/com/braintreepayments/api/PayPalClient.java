// Stand-in for the Braintree SDK's PayPal client (billing stand-in, see BraintreeClient).
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

public class PayPalClient {
    /** Request code of the PayPal browser flow. */
    static final int PAYPAL_REQUEST_CODE = 13591;

    private final BraintreeClient braintreeClient;

    public interface PayPalFlowStartedCallback {
        void onResult(Exception error);
    }

    public interface PayPalBrowserSwitchResultCallback {
        void onResult(PayPalAccountNonce payPalAccountNonce, Exception error);
    }

    public PayPalClient(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    /** Starts the PayPal flow: its outcome comes back through the client's browser-switch result. */
    public void tokenizePayPalAccount(FragmentActivity activity, PayPalRequest request, PayPalFlowStartedCallback callback) {
        if (braintreeClient.getAuthorization() == null || braintreeClient.getAuthorization().isEmpty()) {
            callback.onResult(new IllegalArgumentException("Braintree authorization missing"));
            return;
        }
        braintreeClient.pending = new BrowserSwitchResult(PAYPAL_REQUEST_CODE, request);
        callback.onResult(null);
    }

    public void onBrowserSwitchResult(BrowserSwitchResult result, PayPalBrowserSwitchResultCallback callback) {
        if (result == null || result.request == null) {
            callback.onResult(null, new UserCanceledException("User canceled PayPal."));
        } else if (!backend.CommerceBackend.isPaid()) {
            callback.onResult(null, new Exception("PayPal payment not approved"));
        } else {
            callback.onResult(new PayPalAccountNonce("paypal-nonce-" + UUID.randomUUID()), null);
        }
    }
}
