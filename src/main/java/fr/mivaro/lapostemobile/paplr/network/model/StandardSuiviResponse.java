package fr.mivaro.lapostemobile.paplr.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level envelope of the tracking reply (suivre-vos-envois/.../json): everything sits under the
 * "response" key (as in suivi.models.LPSuiviResponse).
 */
public class StandardSuiviResponse {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
