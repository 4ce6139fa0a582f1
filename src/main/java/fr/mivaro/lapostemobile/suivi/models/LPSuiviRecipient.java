/*
 * Jackson model of a shipment recipient: a name, address lines, zip code and city, plus a map that
 * catches any other JSON properties. Known keys bind through JsonProperty. Unknown keys go to
 * setAdditionalProperty when reading and come back out through getAdditionalProperties when
 * writing, so they round-trip. These annotations are Jackson's, and Gson does not read them when
 * it parses this type as a nested field.
 */
package fr.mivaro.lapostemobile.suivi.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops null fields from serialized output, and JsonPropertyOrder fixes the order in
 * which the known keys are written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "name",
    "adr2",
    "adr3",
    "adr4",
    "adr5",
    "zip_code",
    "city"
})
public class LPSuiviRecipient implements Serializable {

    @JsonProperty("name")
    private String name;
    @JsonProperty("adr2")
    private String adr2;
    @JsonProperty("adr3")
    private String adr3;
    @JsonProperty("adr4")
    private String adr4;
    @JsonProperty("adr5")
    private String adr5;
    // The Java name differs from the JSON key zip_code, and only the JsonProperty annotations tie
    // the two together, so renaming the field alone leaves the key unchanged.
    @JsonProperty("zip_code")
    private String zipCode;
    @JsonProperty("city")
    private String city;
    // JsonIgnore stops the map itself from being written as an additionalProperties key; its
    // entries are written through the JsonAnyGetter instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @return
     * The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The adr2
     */
    @JsonProperty("adr2")
    public String getAdr2() {
        return adr2;
    }

    /**
     *
     * @param adr2
     * The adr2
     */
    @JsonProperty("adr2")
    public void setAdr2(String adr2) {
        this.adr2 = adr2;
    }

    /**
     *
     * @return
     * The adr3
     */
    @JsonProperty("adr3")
    public String getAdr3() {
        return adr3;
    }

    /**
     *
     * @param adr3
     * The adr3
     */
    @JsonProperty("adr3")
    public void setAdr3(String adr3) {
        this.adr3 = adr3;
    }

    /**
     *
     * @return
     * The adr4
     */
    @JsonProperty("adr4")
    public String getAdr4() {
        return adr4;
    }

    /**
     *
     * @param adr4
     * The adr4
     */
    @JsonProperty("adr4")
    public void setAdr4(String adr4) {
        this.adr4 = adr4;
    }

    /**
     *
     * @return
     * The adr5
     */
    @JsonProperty("adr5")
    public String getAdr5() {
        return adr5;
    }

    /**
     *
     * @param adr5
     * The adr5
     */
    @JsonProperty("adr5")
    public void setAdr5(String adr5) {
        this.adr5 = adr5;
    }

    /**
     *
     * @return
     * The zipCode
     */
    @JsonProperty("zip_code")
    public String getZipCode() {
        return zipCode;
    }

    /**
     *
     * @param zipCode
     * The zip_code
     */
    @JsonProperty("zip_code")
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     *
     * @return
     * The city
     */
    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    /**
     *
     * @param city
     * The city
     */
    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    // Returns the live map, so any change a caller makes shows up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key that has no matching property. A repeated key
    // overwrites the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
