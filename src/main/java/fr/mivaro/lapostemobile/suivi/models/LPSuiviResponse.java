/*
 * Top-level Gson wrapper: the "response" member is parsed into an LPSuivi, which stays null when
 * the key is absent.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LPSuiviResponse {

    @SerializedName("response")
    @Expose
    private LPSuivi response;

    public LPSuivi getResponse() {
        return response;
    }

    public void setResponse(LPSuivi response) {
        this.response = response;
    }

}
