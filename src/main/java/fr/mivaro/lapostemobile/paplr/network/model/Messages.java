package fr.mivaro.lapostemobile.paplr.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson binding for the "message" array inside a Shipment (twin of suivi.models.LPSuiviMessages);
 * each message is kept as the raw Gson value.
 */
public class Messages {

    @SerializedName("message")
    @Expose
    private List<Object> message = null;

    public List<Object> getMessage() {
        return message;
    }

    public void setMessage(List<Object> message) {
        this.message = message;
    }
}
