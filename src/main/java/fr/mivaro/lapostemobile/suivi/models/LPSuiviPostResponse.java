package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the tracking service to a save (first informations, notifications).
 */
public class LPSuiviPostResponse {
    @SerializedName("num")
    @Expose
    private String num;
    @SerializedName("status")
    @Expose
    private String status;

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }
}
