/*
 * A mutable Serializable bean of four String fields whose accessors store and return values
 * unchanged without validation, so unset fields read null.
 */
package fr.mivaro.lapostemobile.model;

/**
 * One row of tbl_notification (columns in database/DatabaseDefinition.Notification).
 */
public class NotificationModel implements java.io.Serializable {

    private String uid;
    private String title;
    private String message;
    /**
     * The date is kept as text; nothing here parses it or checks its format.
     */
    private String date;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
