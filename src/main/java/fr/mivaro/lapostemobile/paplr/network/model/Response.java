package fr.mivaro.lapostemobile.paplr.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level Gson model of a tracking reply. Every field is null when its key is absent, including
 * the nested shipment.
 */
public class Response {

    @SerializedName("num")
    @Expose
    private String num;
    /**
     * Integer rather than int, so a missing returnCode is null. Compare with equals, or check for
     * null before unboxing.
     */
    @SerializedName("returnCode")
    @Expose
    private Integer returnCode;
    /**
     * Declared as Object, so it holds the raw Gson value (String, map, list, number or null), not
     * necessarily text.
     */
    @SerializedName("errorMessage")
    @Expose
    private Object errorMessage;
    @SerializedName("holder")
    @Expose
    private Integer holder;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("level")
    @Expose
    private String level;
    /**
     * Null when the reply carries no "shipment" key. Check it before reading events or messages.
     */
    @SerializedName("shipment")
    @Expose
    private Shipment shipment;


    /**
     *
     * @return
     * The num
     */
    public String getNum() {
        return num;
    }

    /**
     *
     * @param num
     * The num
     */
    public void setNum(String num) {
        this.num = num;
    }

    /**
     *
     * @return
     * The returnCode
     */
    public Integer getReturnCode() {
        return returnCode;
    }

    /**
     *
     * @param returnCode
     * The returnCode
     */
    public void setReturnCode(Integer returnCode) {
        this.returnCode = returnCode;
    }

    /**
     *
     * @return
     * The errorMessage
     */
    public Object getErrorMessage() {
        return errorMessage;
    }

    /**
     *
     * @param errorMessage
     * The errorMessage
     */
    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     *
     * @return
     * The shipment
     */
    public Shipment getShipment() {
        return shipment;
    }

    /**
     *
     * @param shipment
     * The shipment
     */
    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
    }

    /**
     *
     * @return
     * The holder
     */
    public Integer getHolder() {
        return holder;
    }

    /**
     *
     * @param holder
     * The holder
     */
    public void setHolder(Integer holder) {
        this.holder = holder;
    }

    /**
     *
     * @return
     * The lang
     */
    public String getLang() {
        return lang;
    }

    /**
     *
     * @param lang
     * The lang
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     *
     * @return
     * The level
     */
    public String getLevel() {
        return level;
    }

    /**
     *
     * @param level
     * The level
     */
    public void setLevel(String level) {
        this.level = level;
    }
}
