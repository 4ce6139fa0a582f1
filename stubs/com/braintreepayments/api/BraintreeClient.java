// Stand-in for the Braintree SDK client (billing): no browser and no Braintree server. A PayPal
// tokenization started through PayPalClient is answered when the app asks for the browser-switch
// result: approved only when the billing stand-in is set to paid (backend.CommerceBackend.setPaid,
// called by a test), otherwise refused.
package com.braintreepayments.api;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

public class BraintreeClient {
    private final String authorization;
    BrowserSwitchResult pending;

    public BraintreeClient(Context context, String authorization) {
        this.authorization = authorization;
    }

    String getAuthorization() {
        return authorization;
    }

    /** The result of the last PayPal flow started with this client, once (null when none is pending). */
    public BrowserSwitchResult deliverBrowserSwitchResult(FragmentActivity activity) {
        BrowserSwitchResult result = pending;
        pending = null;
        return result;
    }
}
