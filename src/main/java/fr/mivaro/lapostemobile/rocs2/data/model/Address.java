/*
 * Gson-mapped value object for a postal location: street lines, postal code, city, a nested
 * country object and a latitude/longitude pair. Each field is bound to the JSON key named in its
 * @SerializedName and has a plain getter and setter, with no validation and no derived values.
 * When a key is missing, the object fields stay null and the coordinates stay 0.0.
 */
package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("road1")
    @Expose
    private String road1;
    /**
     * Held as the raw string from the payload. Nothing here parses it or relates it to latitude
     * and longitude.
     */
    @SerializedName("precisionGeoLoc")
    @Expose
    private String precisionGeoLoc;
    @SerializedName("road3")
    @Expose
    private String road3;
    /**
     * Primitive, so a missing or null JSON value leaves 0.0. A real coordinate of 0.0 therefore
     * cannot be told apart from an absent one, and the same holds for latitude.
     */
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("road2")
    @Expose
    private String road2;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("country")
    @Expose
    private Country country;
    @SerializedName("city")
    @Expose
    private String city;

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getRoad1() {
        return road1;
    }

    public void setRoad1(String road1) {
        this.road1 = road1;
    }

    public String getPrecisionGeoLoc() {
        return precisionGeoLoc;
    }

    public void setPrecisionGeoLoc(String precisionGeoLoc) {
        this.precisionGeoLoc = precisionGeoLoc;
    }

    public String getRoad3() {
        return road3;
    }

    public void setRoad3(String road3) {
        this.road3 = road3;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Declared as Object although the stored value is the String road2. Callers must cast it or
     * call toString() to read it as text.
     */
    public Object getRoad2() {
        return road2;
    }

    public void setRoad2(String road2) {
        this.road2 = road2;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
