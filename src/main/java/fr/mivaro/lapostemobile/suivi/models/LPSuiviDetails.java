package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shipment saved in the user's tracking list (list and save screens).
 */
public class LPSuiviDetails implements Serializable {
    @SerializedName("num")
    @Expose
    private String num;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("sender")
    @Expose
    private String sender;
    @SerializedName("recipient")
    @Expose
    private String recipient;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("deliveryMode")
    @Expose
    private String deliveryMode;
    @SerializedName("deliveryCity")
    @Expose
    private String deliveryCity;
    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;
    @SerializedName("lastUpdate")
    @Expose
    private String lastUpdate;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("suivi_notification")
    @Expose
    private LPSuiviNotificationSettings notifications;

    /**
     * The notification settings saved for this shipment, null when none were chosen.
     */
    public LPSuiviNotificationSettings getNotifications() {
        return notifications;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getSender() {
        return sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getProduct() {
        return product;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getState() {
        return state;
    }
}
