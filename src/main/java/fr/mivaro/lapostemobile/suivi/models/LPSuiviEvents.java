/*
 * Gson wrapper holding the "event" array as LPSuiviEvent objects. Unlike Events, getEvent returns
 * the list unsorted, and returns null when the key is missing.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LPSuiviEvents implements Serializable {

    @SerializedName("event")
    @Expose
    private List<LPSuiviEvent> event = null;

    public List<LPSuiviEvent> getEvent() {
        return event;
    }

    public void setEvent(List<LPSuiviEvent> event) {
        this.event = event;
    }

}
