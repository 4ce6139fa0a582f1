package fr.mivaro.lapostemobile.paplr.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one shipment. Object fields hold raw Gson values (map, list, String, Double,
 * Boolean or null). Wrapper fields are null when their key is absent. The two primitive flags at
 * the end behave differently.
 */
public class Shipment {

    @SerializedName("idShip")
    @Expose
    private String idShip;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("deliveryCity")
    @Expose
    private String deliveryCity;
    /**
     * Boolean wrapper, so three states: true, false, or null when the key is missing. Unboxing
     * without a check can throw.
     */
    @SerializedName("isFinal")
    @Expose
    private Boolean isFinal;
    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;
    @SerializedName("deliveryMode")
    @Expose
    private String deliveryMode;
    /**
     * Typed Object, unlike the String dates around it, so it takes whatever JSON type is sent.
     * Cast only after checking the runtime type.
     */
    @SerializedName("estimateDate")
    @Expose
    private Object estimateDate;
    @SerializedName("phDate")
    @Expose
    private String phDate;
    @SerializedName("geoCover")
    @Expose
    private Object geoCover;
    /**
     * Events and Messages are wrapper objects, not lists. Each is null when its key is absent.
     */
    @SerializedName("events")
    @Expose
    private Events events;
    @SerializedName("messages")
    @Expose
    private Messages messages;
    /**
     * urlDetail, recipient and sender are untyped Objects. Gson gives a map for a JSON object and
     * a String for a JSON string.
     */
    @SerializedName("urlDetail")
    @Expose
    private Object urlDetail;
    @SerializedName("recipient")
    @Expose
    private Object recipient;
    @SerializedName("sender")
    @Expose
    private Object sender;
    /**
     * Primitive boolean: a missing key or a JSON null leaves the default false. An absent flag
     * therefore cannot be told apart from an explicit false, unlike the Boolean fields above.
     */
    @SerializedName("pddExists")
    @Expose
    private boolean pddExists;
    @SerializedName("arExists")
    @Expose
    private boolean arExists;

    /**
     *
     * @return
     * The idShip
     */
    public String getIdShip() {
        return idShip;
    }

    /**
     *
     * @param idShip
     * The idShip
     */
    public void setIdShip(String idShip) {
        this.idShip = idShip;
    }

    /**
     *
     * @return
     * The product
     */
    public String getProduct() {
        return product;
    }

    /**
     *
     * @param product
     * The product
     */
    public void setProduct(String product) {
        this.product = product;
    }

    /**
     *
     * @return
     * The deliveryCity
     */
    public String getDeliveryCity() {
        return deliveryCity;
    }

    /**
     *
     * @param deliveryCity
     * The deliveryCity
     */
    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    /**
     *
     * @return
     * The isFinal
     */
    public Boolean getIsFinal() {
        return isFinal;
    }

    /**
     *
     * @param isFinal
     * The isFinal
     */
    public void setIsFinal(Boolean isFinal) {
        this.isFinal = isFinal;
    }

    /**
     *
     * @return
     * The deliveryDate
     */
    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     *
     * @param deliveryDate
     * The deliveryDate
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    /**
     *
     * @return
     * The deliveryMode
     */
    public String getDeliveryMode() {
        return deliveryMode;
    }

    /**
     *
     * @param deliveryMode
     * The deliveryMode
     */
    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    /**
     *
     * @return
     * The estimateDate
     */
    public Object getEstimateDate() {
        return estimateDate;
    }

    /**
     *
     * @param estimateDate
     * The estimateDate
     */
    public void setEstimateDate(Object estimateDate) {
        this.estimateDate = estimateDate;
    }

    /**
     *
     * @return
     * The phDate
     */
    public String getPhDate() {
        return phDate;
    }

    /**
     *
     * @param phDate
     * The phDate
     */
    public void setPhDate(String phDate) {
        this.phDate = phDate;
    }

    /**
     *
     * @return
     * The geoCover
     */
    public Object getGeoCover() {
        return geoCover;
    }

    /**
     *
     * @param geoCover
     * The geoCover
     */
    public void setGeoCover(Object geoCover) {
        this.geoCover = geoCover;
    }

    /**
     *
     * @return
     * The events
     */
    public Events getEvents() {
        return events;
    }

    /**
     *
     * @param events
     * The events
     */
    public void setEvents(Events events) {
        this.events = events;
    }

    /**
     *
     * @return
     * The messages
     */
    public Messages getMessages() {
        return messages;
    }

    /**
     *
     * @param messages
     * The messages
     */
    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    /**
     *
     * @return
     * The urlDetail
     */
    public Object getUrlDetail() {
        return urlDetail;
    }

    /**
     *
     * @param urlDetail
     * The urlDetail
     */
    public void setUrlDetail(Object urlDetail) {
        this.urlDetail = urlDetail;
    }

    /**
     *
     * @return
     * The recipient
     */
    public Object getRecipient() {
        return recipient;
    }

    /**
     *
     * @param recipient
     * The recipient
     */
    public void setRecipient(Object recipient) {
        this.recipient = recipient;
    }

    /**
     *
     * @return
     * The sender
     */
    public Object getSender() {
        return sender;
    }

    /**
     *
     * @param sender
     * The sender
     */
    public void setSender(Object sender) {
        this.sender = sender;
    }

    /**
     *
     * @return
     * The pddExists
     */
    public boolean getPddExists() {
        return pddExists;
    }

    /**
     *
     * @param pddExists
     * The pddExists
     */
    public void setPddExists(boolean pddExists) {
        this.pddExists = pddExists;
    }

    /**
     *
     * @return
     * The arExists
     */
    public boolean getArExists() {
        return arExists;
    }

    /**
     *
     * @param arExists
     * The arExists
     */
    public void setArExists(boolean arExists) {
        this.arExists = arExists;
    }

}
