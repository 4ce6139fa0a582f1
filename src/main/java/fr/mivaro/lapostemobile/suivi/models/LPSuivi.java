/*
 * Gson model for the body of one tracking lookup: the tracked number, a return code, an error
 * message, the shipment details, and the holder, lang and level fields. It sits under the
 * "response" key of LPSuiviResponse and nests an LPSuiviShipment.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LPSuivi implements Serializable {

    @SerializedName("num")
    @Expose
    private String num;
    /**
     * A boxed Integer, so it is null rather than 0 when the key is absent.
     */
    @SerializedName("returnCode")
    @Expose
    private Integer returnCode;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives, such as a string or a map. Callers
     * must check its runtime type before casting.
     */
    @SerializedName("errorMessage")
    @Expose
    private Object errorMessage;
    @SerializedName("shipment")
    @Expose
    private LPSuiviShipment shipment;
        @SerializedName("holder")
    @Expose
    private Integer holder;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("level")
    @Expose
    private String level;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Integer getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(Integer returnCode) {
        this.returnCode = returnCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public LPSuiviShipment getShipment() {
        return shipment;
    }

    public void setShipment(LPSuiviShipment shipment) {
        this.shipment = shipment;
    }

    public Integer getHolder() {
        return holder;
    }

    public void setHolder(Integer holder) {
        this.holder = holder;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

}
