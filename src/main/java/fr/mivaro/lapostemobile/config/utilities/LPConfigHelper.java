/*
 * Holds a fixed mock server URL and a static mutable flag that starts as false.
 */
package fr.mivaro.lapostemobile.config.utilities;

public class LPConfigHelper {
    public static final String MOCK_URL = "https://mock-server.example";
    public static Boolean isSuiviMockEnabled = false;

}
