/*
 * Gson model of one tracking event with the same JSON keys as Event, but without Parcelable or
 * Comparable support. It is the element type of LPSuiviEvents, whose list keeps the order Gson
 * read it in.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LPSuiviEvent implements Serializable {

    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("siteName")
    @Expose
    private String siteName;
    /**
     * Typed Object, so Gson fills it with a generic value such as a map, list, string, number or
     * boolean, depending on the JSON.
     */
    @SerializedName("removalPoint")
    @Expose
    private Object removalPoint;
    @SerializedName("isDiffPoint")
    @Expose
    private Boolean isDiffPoint;
    @SerializedName("displayPoint")
    @Expose
    private Boolean displayPoint;
    @SerializedName("deliveryChoice")
    @Expose
    private Integer deliveryChoice;
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Object getRemovalPoint() {
        return removalPoint;
    }

    public void setRemovalPoint(Object removalPoint) {
        this.removalPoint = removalPoint;
    }

    public Boolean getIsDiffPoint() {
        return isDiffPoint;
    }

    public void setIsDiffPoint(Boolean isDiffPoint) {
        this.isDiffPoint = isDiffPoint;
    }

    public Boolean getDisplayPoint() {
        return displayPoint;
    }

    public void setDisplayPoint(Boolean displayPoint) {
        this.displayPoint = displayPoint;
    }

    public Integer getDeliveryChoice() {
        return deliveryChoice;
    }

    public void setDeliveryChoice(Integer deliveryChoice) {
        this.deliveryChoice = deliveryChoice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
