// Stand-in for the Braintree SDK's "user canceled" error (billing stand-in, see BraintreeClient).
package com.braintreepayments.api;

public class UserCanceledException extends Exception {
    public UserCanceledException(String message) {
        super(message);
    }
}
