package fr.mivaro.lapostemobile.rocs1.data.model;

/**
 * A ROCS1 delivery alert: the CCU id of the alert and the number of the item it concerns
 * (NotificationMapper copies these two from the alert DTO).
 */
public class Notification {

    private String id;
    private String pliNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPliNumber() {
        return pliNumber;
    }

    public void setPliNumber(String pliNumber) {
        this.pliNumber = pliNumber;
    }
}
