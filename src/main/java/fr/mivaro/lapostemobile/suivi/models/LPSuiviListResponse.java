/*
 * Gson reads the saved-shipments list answer into this class: the array under the JSON key
 * "object" fills objects, and getObjects returns it.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's saved shipments.
 */
public class LPSuiviListResponse {
    @SerializedName("object")
    @Expose
    private List<LPSuiviDetails> objects;

    public List<LPSuiviDetails> getObjects() {
        return objects;
    }
}
