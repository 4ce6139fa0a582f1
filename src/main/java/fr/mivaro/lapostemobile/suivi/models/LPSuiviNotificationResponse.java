/*
 * Gson model that pairs a tracked number ("num") with its "notifications" array, parsed into an
 * ArrayList of LPSuiviNotification. The list is null when the key is absent, and getNotifications
 * returns the stored list itself.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LPSuiviNotificationResponse {

    @SerializedName("num")
    @Expose
    private String num;
    @SerializedName("notifications")
    @Expose
    private ArrayList<LPSuiviNotification> notifications = null;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public ArrayList<LPSuiviNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<LPSuiviNotification> notifications) {
        this.notifications = notifications;
    }

}
