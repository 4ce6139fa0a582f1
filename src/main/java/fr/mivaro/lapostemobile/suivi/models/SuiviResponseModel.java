/*
 * Gson reads two paplr answers into this one shape. ILPSuiviApiService.getSuiviList fills the
 * shipment page and its pagination, and getSuiviTokenForPdfFile fills the token. Keys that a given
 * answer lacks keep the defaults set below.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the user's shipments (paplr list) or a document token: "object", "errors", "pagination",
 * "returnCode", "token".
 */
public class SuiviResponseModel implements Serializable {
    /**
     * The field starts as an empty list, so a page without an "object" key gives no items instead
     * of null.
     */
    @SerializedName("object")
    @Expose
    private ArrayList<SuivisObjectModel> objects = new ArrayList<>();
    @SerializedName("errors")
    @Expose
    public ArrayList<Object> errors = new ArrayList<>();
    @SerializedName("pagination")
    @Expose
    private Pagination pagination;
    /**
     * The field is primitive, so a missing "returnCode" reads as 0.
     */
    @SerializedName("returnCode")
    @Expose
    private int returnCode;
    @SerializedName("token")
    @Expose
    private String token;

    public ArrayList<SuivisObjectModel> getObjects() {
        return objects;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getToken() {
        return token;
    }

    /** Links to the pages around this one. */
    public static class Pagination implements Serializable {
        @SerializedName("next")
        @Expose
        private String next;

        public String getNext() {
            return next;
        }
    }
}
