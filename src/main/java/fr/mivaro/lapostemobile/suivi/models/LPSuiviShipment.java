/*
 * Gson model of a shipment's tracking details: identifiers and product, delivery city and mode,
 * date fields, flags, and nested events, messages and recipient. It is what LPSuivi.getShipment
 * returns. Unlike Shipment, it uses the LPSuivi-prefixed nested types, whose events are not sorted
 * when read.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LPSuiviShipment implements Serializable {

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
     * A boxed Boolean, so it is null when the key is absent; pddExists and arExists behave the
     * same way. Check for null before unboxing.
     */
    @SerializedName("isFinal")
    @Expose
    private Boolean isFinal;
    /**
     * deliveryDate, estimateDate, geoCover, urlDetail and sender are typed Object. Gson stores
     * whatever JSON value it finds, such as a string, number, map or list, or null, so callers
     * must check the runtime type before casting.
     */
    @SerializedName("deliveryDate")
    @Expose
    private Object deliveryDate;
    @SerializedName("deliveryMode")
    @Expose
    private String deliveryMode;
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
     * Parsed as LPSuiviEvents, which returns its event list in the order it appears in the JSON,
     * with no sorting.
     */
    @SerializedName("events")
    @Expose
    private LPSuiviEvents events;
    /**
     * Parsed into LPSuiviMessages, whereas Shipment keeps messages as a raw Object.
     */
    @SerializedName("messages")
    @Expose
    private LPSuiviMessages messages;
    @SerializedName("urlDetail")
    @Expose
    private Object urlDetail;
    /**
     * LPSuiviRecipient carries Jackson annotations, which Gson does not read. When Gson fills this
     * field, it names the recipient's keys by the Gson instance's own field naming.
     */
    @SerializedName("recipient")
    @Expose
    private LPSuiviRecipient recipient;
    @SerializedName("sender")
    @Expose
    private Object sender;
    @SerializedName("pddExists")
    @Expose
    private Boolean pddExists;
    @SerializedName("arExists")
    @Expose
    private Boolean arExists;

    public String getIdShip() {
        return idShip;
    }

    public void setIdShip(String idShip) {
        this.idShip = idShip;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public Boolean getIsFinal() {
        return isFinal;
    }

    public void setIsFinal(Boolean isFinal) {
        this.isFinal = isFinal;
    }

    public Object getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Object deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public Object getEstimateDate() {
        return estimateDate;
    }

    public void setEstimateDate(Object estimateDate) {
        this.estimateDate = estimateDate;
    }

    public String getPhDate() {
        return phDate;
    }

    public void setPhDate(String phDate) {
        this.phDate = phDate;
    }

    public Object getGeoCover() {
        return geoCover;
    }

    public void setGeoCover(Object geoCover) {
        this.geoCover = geoCover;
    }

    public LPSuiviEvents getEvents() {
        return events;
    }

    public void setEvents(LPSuiviEvents events) {
        this.events = events;
    }

    public LPSuiviMessages getMessages() {
        return messages;
    }

    public void setMessages(LPSuiviMessages messages) {
        this.messages = messages;
    }

    public Object getUrlDetail() {
        return urlDetail;
    }

    public void setUrlDetail(Object urlDetail) {
        this.urlDetail = urlDetail;
    }

    public LPSuiviRecipient getRecipient() {
        return recipient;
    }

    public void setRecipient(LPSuiviRecipient recipient) {
        this.recipient = recipient;
    }

    public Object getSender() {
        return sender;
    }

    public void setSender(Object sender) {
        this.sender = sender;
    }

    public Boolean getPddExists() {
        return pddExists;
    }

    public void setPddExists(Boolean pddExists) {
        this.pddExists = pddExists;
    }

    public Boolean getArExists() {
        return arExists;
    }

    public void setArExists(Boolean arExists) {
        this.arExists = arExists;
    }

}
