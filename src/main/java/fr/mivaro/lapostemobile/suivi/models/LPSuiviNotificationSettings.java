package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The notification settings chosen for a saved shipment (the "suivi_notification" form sent by the
 * notification screen): the e-mail address the notifications go to.
 */
public class LPSuiviNotificationSettings implements Serializable {
    @SerializedName("email1")
    @Expose
    private String email1;

    public String getEmail1() {
        return email1;
    }
}
