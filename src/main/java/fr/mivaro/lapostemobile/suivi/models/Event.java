/*
 * Gson model of one tracking event that can also be passed between Android components as a
 * Parcelable. Gson fills the fields from their JSON keys. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order, and CREATOR rebuilds instances through
 * that constructor. compareTo ranks events by descending order, and Events.getEvent relies on this
 * when it sorts.
 */
package fr.mivaro.lapostemobile.suivi.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Event implements Comparable<Event>, Parcelable, Serializable {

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
     * Typed Object, so Gson fills it with whatever generic value the JSON holds, such as a map,
     * list, string, number or boolean. It is not written to the parcel, so an Event rebuilt from a
     * Parcel has it null.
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

    /**
     * Reads in exactly the order writeToParcel wrote. A flag byte comes before each Integer: 0
     * means null, and anything else means an int follows.
     */
    protected Event(Parcel in) {
        if (in.readByte() == 0) {
            order = null;
        } else {
            order = in.readInt();
        }
        date = in.readString();
        label = in.readString();
        siteName = in.readString();
        // Tri-state byte: 0 gives null, 1 gives true, 2 gives false. For example, false is written
        // as 2 and read back as 2 == 1, which is false.
        byte tmpIsDiffPoint = in.readByte();
        isDiffPoint = tmpIsDiffPoint == 0 ? null : tmpIsDiffPoint == 1;
        byte tmpDisplayPoint = in.readByte();
        displayPoint = tmpDisplayPoint == 0 ? null : tmpDisplayPoint == 1;
        if (in.readByte() == 0) {
            deliveryChoice = null;
        } else {
            deliveryChoice = in.readInt();
        }
        status = in.readString();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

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

    /**
     * Negates the natural Integer order so that higher order values sort first. With orders 1 and
     * 3, 1.compareTo(3) is -1, negated to 1, so the order-3 event comes ahead. Both events need a
     * non-null order, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(Event e) {
        Integer order = getOrder();
        Integer eOrder = e.getOrder();
        return -order.compareTo(eOrder);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (order == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(order);
        }
        dest.writeString(date);
        dest.writeString(label);
        dest.writeString(siteName);
        // Encodes null, true and false as 0, 1 and 2, matching the constructor's decoding.
        dest.writeByte((byte) (isDiffPoint == null ? 0 : isDiffPoint ? 1 : 2));
        dest.writeByte((byte) (displayPoint == null ? 0 : displayPoint ? 1 : 2));
        if (deliveryChoice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deliveryChoice);
        }
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
