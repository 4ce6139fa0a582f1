/*
 * Gson wrapper that maps the "message" array to a list of LPSuiviMessage. The list stays null when
 * the key is absent, and getMessage returns the stored list itself.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LPSuiviMessages implements Serializable {

    @SerializedName("message")
    @Expose
    private List<LPSuiviMessage> message = null;

    public List<LPSuiviMessage> getMessage() {
        return message;
    }

    public void setMessage(List<LPSuiviMessage> message) {
        this.message = message;
    }

}
