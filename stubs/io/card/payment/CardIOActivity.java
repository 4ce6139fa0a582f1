// Stand-in for card.io's scanner screen (the served class's bytecode fails the JVM's verifier, and the scanner needs
// a camera and its native recognizer). PayPal's configuration only looks the class up; card scanning is not run here.
package io.card.payment;

public class CardIOActivity extends android.app.Activity {
    public static final String EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry";
    public static final String EXTRA_REQUIRE_CVV = "io.card.payment.requireCVV";
    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";
    public static final String EXTRA_SUPPRESS_CONFIRMATION = "io.card.payment.suppressConfirmation";
}
