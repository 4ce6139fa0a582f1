/*
 * Holds a list of LPSuiviNotification that LPSuiviNotificationIdDeserializer builds from a JSON
 * object's values. The SerializedName key applies only when Gson maps this type without that
 * deserializer.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPSuiviNotifId {

    @SerializedName("notification_from_ws")
    @Expose
    private List<LPSuiviNotification> mNotications;

    public LPSuiviNotifId(List<LPSuiviNotification> notications) {
        mNotications = notications;
    }

    public List<LPSuiviNotification> getNotications() {
        return mNotications;
    }

    public void setNotications(List<LPSuiviNotification> notications) {
        mNotications = notications;
    }

}
