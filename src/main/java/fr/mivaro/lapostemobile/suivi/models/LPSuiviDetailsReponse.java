/*
 * Gson reads the saved-shipment detail answer into this class: the JSON key "object" fills one
 * LPSuiviDetails, which getObject returns.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved shipment of the user.
 */
public class LPSuiviDetailsReponse {
    @SerializedName("object")
    @Expose
    private LPSuiviDetails object;

    public LPSuiviDetails getObject() {
        return object;
    }
}
