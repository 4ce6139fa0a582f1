package fr.mivaro.lapostemobile.paplr.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson binding for the "event" array inside a Shipment (twin of suivi.models.Events, typed with
 * this package's Event).
 */
public class Events {

    @SerializedName("event")
    @Expose
    private List<Event> event = null;

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = event;
    }
}
