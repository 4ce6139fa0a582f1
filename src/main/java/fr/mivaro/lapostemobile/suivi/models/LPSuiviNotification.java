/*
 * Holds one notification choice as Gson reads it from the "id" and "label" keys. Both fields are
 * boxed or nullable, so a missing key stays null. LPSuiviNetworkHelper.buildNotificationParams
 * sends only the id and skips any entry whose id is null.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notification a shipment offers (id and label), listed by LPSuiviNotificationFragment.
 */
public class LPSuiviNotification implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("label")
    @Expose
    private String label;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
