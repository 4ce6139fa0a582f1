/*
 * Holds one tracking event that Gson fills from JSON, each field bound to the JSON key named in
 * its annotation. Apart from plain getters and setters, the class adds a natural ordering by the
 * order field, so a list of events can be sorted with Collections.sort. Because every field is a
 * boxed type or a plain Object, a key missing from the JSON leaves that field null rather than
 * zero or false.
 */
package fr.mivaro.lapostemobile.paplr.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sorting relies on compareTo, so every event in a sorted list needs a non-null order.
 */
public class Event implements Comparable<Event> {

    /**
     * Sort key read by compareTo; when the key is absent it stays null.
     */
    @SerializedName("order")
    @Expose
    private Integer order;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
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
     * Declared as Object, so Gson fills it with its generic form of whatever JSON value arrives
     * (map, list, string, number or boolean), and callers must check the runtime type.
     */
    @SerializedName("removalPoint")
    @Expose
    private Object removalPoint;
    /**
     * Boolean, not boolean, so "absent" (null) stays distinct from false.
     */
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


    /**
     *
     * @return
     * The order
     */
    public Integer getOrder() {
        return order;
    }

    /**
     *
     * @param order
     * The order
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     *
     * @return
     * The date
     */
    public String getDate() {
        return date;
    }

    /**
     *
     * @param date
     * The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     *
     * @return
     * The label
     */
    public String getLabel() {
        return label;
    }

    /**
     *
     * @param label
     * The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     *
     * @return
     * The siteName
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     *
     * @param siteName
     * The siteName
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     *
     * @return
     * The removalPoint
     */
    public Object getRemovalPoint() {
        return removalPoint;
    }

    /**
     *
     * @param removalPoint
     * The removalPoint
     */
    public void setRemovalPoint(Object removalPoint) {
        this.removalPoint = removalPoint;
    }

    /**
     *
     * @return
     * The isDiffPoint
     */
    public Boolean getIsDiffPoint() {
        return isDiffPoint;
    }

    /**
     *
     * @param isDiffPoint
     * The isDiffPoint
     */
    public void setIsDiffPoint(Boolean isDiffPoint) {
        this.isDiffPoint = isDiffPoint;
    }

    /**
     *
     * @return
     * The displayPoint
     */
    public Boolean getDisplayPoint() {
        return displayPoint;
    }

    /**
     *
     * @param displayPoint
     * The displayPoint
     */
    public void setDisplayPoint(Boolean displayPoint) {
        this.displayPoint = displayPoint;
    }

    /**
     *
     * @return
     * The deliveryChoice
     */
    public Integer getDeliveryChoice() {
        return deliveryChoice;
    }

    /**
     *
     * @param deliveryChoice
     * The deliveryChoice
     */
    public void setDeliveryChoice(Integer deliveryChoice) {
        this.deliveryChoice = deliveryChoice;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Ascending by order: an event with order 2 compared to one with order 5 gives a negative
     * result, so it sorts first.
     */
    @Override
    public int compareTo(Event event) {
        // Unboxes through Integer.compareTo, so a null order on this or the other event throws
        // NullPointerException.
        return getOrder().compareTo(event.getOrder());
    }

}
