/*
 * Holds one shipment of a SuiviResponseModel page, as Gson reads it from the paplr list. It
 * carries the number, title and state, two dates, the parties, product and delivery details, the
 * sender's and receiver's Coordinates, and two flags. Values are exposed only through getters;
 * Gson fills the fields by reflection. The class and its nested Coordinates are both Serializable,
 * so a whole shipment, addresses included, can pass through Java serialization. A non-serializable
 * nested field would throw NotSerializableException there.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One shipment of the user's paplr list (registered letters with proof of delivery or receipt).
 */
public class SuivisObjectModel implements Serializable {
    /**
     * This is the shipment number exactly as the service sends it, kept as text.
     */
    @SerializedName("num")
    @Expose
    private String num;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Both dates stay as the raw strings of the answer. Nothing in this class parses them, so any
     * format handling belongs to the code that reads them.
     */
    @SerializedName("lastUpdate")
    @Expose
    private String lastUpdate;
    @SerializedName("dateLimited")
    @Expose
    private String dateLimited;
    @SerializedName("sender")
    @Expose
    private String sender;
    @SerializedName("recipient")
    @Expose
    private String recipient;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("deliveryMode")
    @Expose
    private String deliveryMode;
    @SerializedName("deliveryCity")
    @Expose
    private String deliveryCity;
    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;
    /**
     * Both contact blocks are parsed into Coordinates and are null when the answer leaves the key
     * out. Check for null before reading an address or e-mail.
     */
    @SerializedName("coordinatesSender")
    @Expose
    private Coordinates coordinatesSender;
    @SerializedName("coordinatesReceiver")
    @Expose
    private Coordinates coordinatesReceiver;
    /**
     * These flags are primitive booleans, so a missing "pddExists" or "arExists" key reads as
     * false, the same as an explicit false.
     */
    @SerializedName("pddExists")
    @Expose
    private boolean pddExists;
    @SerializedName("arExists")
    @Expose
    private boolean arExists;

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getDateLimited() {
        return dateLimited;
    }

    public String getSender() {
        return sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getProduct() {
        return product;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Coordinates getCoordinatesSender() {
        return coordinatesSender;
    }

    public Coordinates getCoordinatesReceiver() {
        return coordinatesReceiver;
    }

    public boolean isPddExists() {
        return pddExists;
    }

    public boolean isArExists() {
        return arExists;
    }

    /** Sender's or receiver's contact details. */
    public static class Coordinates implements Serializable {
        /**
         * Every contact field is a plain string copied from the JSON. Because postalCode is kept
         * as text, a leading zero survives.
         */
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("fullAddress")
        @Expose
        private String fullAddress;
        @SerializedName("postalCode")
        @Expose
        private String postalCode;
        @SerializedName("locality")
        @Expose
        private String locality;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private String phone;

        public String getTitle() {
            return title;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getLocality() {
            return locality;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }
    }
}
