package fr.mivaro.lapostemobile.model;

/**
 * One row of tbl_favorite (columns in database/DatabaseDefinition.Favorite); every value is kept as a string.
 */
public class FavoriteModel implements java.io.Serializable {

    private String uid;
    private String date;
    private String dateChange;
    private String favoriteType;
    private String favoriteId;
    private String favoriteData;
    private String favoriteUrl;
    private String status;
    private String timestamp;
    /** "1" once the account holds the row: rows the account sync brings in are; new local rows set "0". */
    private String isSync = "1";
    /** Text shown under the date in a list of saved items; not a column of tbl_favorite. */
    private String message;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateChange() {
        return dateChange;
    }

    public void setDateChange(String dateChange) {
        this.dateChange = dateChange;
    }

    public String getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(String favoriteType) {
        this.favoriteType = favoriteType;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getFavoriteData() {
        return favoriteData;
    }

    public void setFavoriteData(String favoriteData) {
        this.favoriteData = favoriteData;
    }

    public String getFavoriteUrl() {
        return favoriteUrl;
    }

    public void setFavoriteUrl(String favoriteUrl) {
        this.favoriteUrl = favoriteUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
