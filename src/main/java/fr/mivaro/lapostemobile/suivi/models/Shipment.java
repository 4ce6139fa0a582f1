/*
 * Gson model of a shipment's tracking details with the same JSON keys as LPSuiviShipment. Here the
 * events parse into Events of Parcelable, sortable Event objects, while messages and recipient
 * stay untyped. Reading the events through getEvents().getEvent() sorts them by descending order
 * on every call.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Shipment implements Serializable {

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
     * A boxed Boolean, so it is null when the key is absent; the same holds for pddExists and
     * arExists. Check for null before unboxing.
     */
    @SerializedName("isFinal")
    @Expose
    private Boolean isFinal;
    /**
     * Typed Object, like estimateDate, geoCover, urlDetail and sender. Gson fills these with
     * generic values such as strings, numbers, maps or lists, so callers must check the runtime
     * type before casting.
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
     * Typed Events rather than LPSuiviEvents, so getEvent sorts the list in place. If the event
     * list inside is null, that sort throws NullPointerException.
     */
    @SerializedName("events")
    @Expose
    private Events events;
    /**
     * Unlike in LPSuiviShipment, messages and recipient are kept as raw Object values, so a JSON
     * object here arrives as a generic map rather than a typed model.
     */
    @SerializedName("messages")
    @Expose
    private Object messages;
    @SerializedName("urlDetail")
    @Expose
    private Object urlDetail;
    @SerializedName("recipient")
    @Expose
    private Object recipient;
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

    /**
     * Returns the stored Events without sorting; the sort runs only when its getEvent is called.
     */
    public Events getEvents() {
        return events;
    }

    public void setEvents(Events events) {
        this.events = events;
    }

    public Object getMessages() {
        return messages;
    }

    public void setMessages(Object messages) {
        this.messages = messages;
    }

    public Object getUrlDetail() {
        return urlDetail;
    }

    public void setUrlDetail(Object urlDetail) {
        this.urlDetail = urlDetail;
    }

    public Object getRecipient() {
        return recipient;
    }

    public void setRecipient(Object recipient) {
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
