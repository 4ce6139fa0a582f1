/*
 * Envelope that Gson fills for ILPSuiviApiService.getSuiviDetail: the JSON "response" object
 * becomes the SuiviDetail.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the public tracking answer.
 */
public class SuiviResponse {
    @SerializedName("response")
    @Expose
    private SuiviDetail suiviDetail;

    public SuiviDetail getSuiviDetail() {
        return suiviDetail;
    }
}
