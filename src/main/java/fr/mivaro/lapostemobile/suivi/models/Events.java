/*
 * Gson wrapper for the "event" array. Each getEvent call sorts the stored list in place by
 * descending order before returning it, so it needs a non-null list.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Events implements Serializable {

    @SerializedName("event")
    @Expose
    private List<Event> event = null;

    public List<Event> getEvent() {
        Collections.sort(this.event);
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = event;
    }

}
