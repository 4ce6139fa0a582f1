/*
 * Static helpers only; the private constructor prevents instances. The two builders each return a
 * fresh HashMap for Retrofit's @FieldMap.
 */
package fr.mivaro.lapostemobile.suivi.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotifId;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotification;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotificationIdDeserializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters of the tracking service's saves, in the form-style keys LPSuiviNotificationFragment spells
 * (suivi_notification[memory], [email1], [notifications][i]), and the Gson the service answers are read with.
 */
public final class LPSuiviNetworkHelper {

    private LPSuiviNetworkHelper() {
    }

    /**
     * Builds a new Gson on each call. LPSuiviNotifId values go through
     * LPSuiviNotificationIdDeserializer; every other type uses Gson's default reflection.
     */
    static Gson gson() {
        return new GsonBuilder().registerTypeAdapter(LPSuiviNotifId.class, new LPSuiviNotificationIdDeserializer()).create();
    }

    public static Map<String, String> buildFirstInformationsParams(final String shippingNumber, final String callbackUrl,
                                                                   final ILPSuiviManager.LPSuiviUserType userType,
                                                                   final String firstName, final String lastName) {
        final Map<String, String> params = new HashMap<>();
        params.put("suivi_first_save[num]", shippingNumber);
        // Optional values are left out when null. Retrofit's @FieldMap throws on a null value.
        if (callbackUrl != null) {
            params.put("suivi_first_save[callbackUrl]", callbackUrl);
        }
        // Any user type other than SUIVI_SENDER, null included, is sent as "recipient".
        params.put("suivi_first_save[userType]", userType == ILPSuiviManager.LPSuiviUserType.SUIVI_SENDER ? "sender" : "recipient");
        if (firstName != null) {
            params.put("suivi_first_save[firstName]", firstName);
        }
        if (lastName != null) {
            params.put("suivi_first_save[lastName]", lastName);
        }
        return params;
    }

    public static Map<String, String> buildNotificationParams(final boolean deliveryAlert, final String email,
                                                              final ArrayList<LPSuiviNotification> notifications) {
        final Map<String, String> params = new HashMap<>();
        // Both keys are always present: memory as "1" or "0", and a null email as an empty string.
        params.put("suivi_notification[memory]", deliveryAlert ? "1" : "0");
        params.put("suivi_notification[email1]", email == null ? "" : email);
        if (notifications != null) {
            // The index in each key is the list position, so skipped entries leave gaps. For
            // example, [id 5, null, id 7] gives [notifications][0]=5 and [notifications][2]=7,
            // with no [1].
            for (int i = 0; i < notifications.size(); i++) {
                if (notifications.get(i) != null && notifications.get(i).getId() != null) {
                    params.put("suivi_notification[notifications][" + i + "]", notifications.get(i).getId().toString());
                }
            }
        }
        return params;
    }
}
