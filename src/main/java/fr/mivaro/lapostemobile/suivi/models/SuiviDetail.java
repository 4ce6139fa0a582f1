/*
 * Holds the public tracking answer for one number, as Gson reads it from the "response" object of
 * SuiviResponse. It carries the number, a return code, an error message and the full Shipment.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The public tracking answer for one number (as LPSuivi, with the full Shipment and its events).
 */
public class SuiviDetail implements Serializable {
    @SerializedName("num")
    @Expose
    private String num;
    @SerializedName("returnCode")
    @Expose
    private Integer returnCode;
    /**
     * Because the field is typed Object, Gson accepts any JSON shape here: a string, a number, an
     * object as a map, an array as a list, or null.
     */
    @SerializedName("errorMessage")
    @Expose
    private Object errorMessage;
    @SerializedName("shipment")
    @Expose
    private Shipment shipment;

    public String getNum() {
        return num;
    }

    public Integer getReturnCode() {
        return returnCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public Shipment getShipment() {
        return shipment;
    }
}
