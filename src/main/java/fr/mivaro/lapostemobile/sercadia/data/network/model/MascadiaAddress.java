/*
 * Holds one postal address split into numbered lines and turns it into the parameter map of an
 * address request. Code creates instances through the nested Builder, whose values the private
 * constructor copies unchanged, and Gson maps JSON "Ligne" fields onto the same fields. Unknown
 * JSON properties are skipped when Jackson reads it.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MascadiaAddress implements Serializable {

    private static final String VALUE_ID_CLIENT = "YOUR_CLIENT_ID";
    private static final String VALUE_PWD_CLIENT = "YOUR_CLIENT_PASSWORD";
    private static final String FORMAT_JSON = "json";

    private static final String KEY_ID_CLIENT = "idClient";
    private static final String KEY_PASS_CLIENT = "passwdClient";
    private static final String KEY_TYPE_RESULTAT = "typeResultat";
    private static final String KEY_LIGNE2 = "ligne2";
    private static final String KEY_LIGNE3 = "ligne3";
    private static final String KEY_LIGNE4 = "ligne4";
    private static final String KEY_LIGNE5 = "ligne5";
    private static final String KEY_LIGNE6 = "ligne6";
    private static final String KEY_LIGNE7 = "ligne7";

    /**
     * Gson reads and writes these fields under the JSON names in the annotations, not the Java
     * names.
     */
    @SerializedName("Ligne2")
    private String apartment;

    @SerializedName("Ligne3")
    private String building;

    @SerializedName("Ligne4")
    private String streetNumber;

    @SerializedName("Ligne5")
    private String locality;

    /**
     * Post code and city have separate JSON names; toMap joins them back into the single ligne6
     * value.
     */
    @SerializedName("Ligne6-1")
    private String postalCode;

    @SerializedName("Ligne-2")
    private String city;

    @SerializedName("Ligne7")
    private String country;

    /**
     * Fields left unset on the Builder stay null; toMap then turns a null apartment into "" and
     * skips null building, locality and country, but puts streetNumber in the map even when it is
     * null.
     */
    private MascadiaAddress(Builder builder) {
        this.apartment = builder.appartment;
        this.building = builder.building;
        this.streetNumber = builder.streetNumber;
        this.locality = builder.locality;
        this.postalCode = builder.postalCode;
        this.city = builder.city;
        this.country = builder.country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * ligne2, ligne4 and ligne6 are always put, a null apartment as an empty ligne2. ligne3, ligne5 and
     * ligne7 are put only when non-empty. ligne6 joins post code and city with a space: "75001"
     * and "PARIS" give "75001 PARIS". A null part is left out.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // typeResultat is always sent as "json".
        map.put(KEY_TYPE_RESULTAT, FORMAT_JSON);
        map.put(KEY_LIGNE2, apartment == null ? "" : apartment);
        if (!TextUtils.isEmpty(building)) {
            map.put(KEY_LIGNE3, building);
        }
        map.put(KEY_LIGNE4, streetNumber);
        if (!TextUtils.isEmpty(locality)) {
            map.put(KEY_LIGNE5, locality);
        }
        String line6 = (postalCode == null ? "" : postalCode) + " " + (city == null ? "" : city);
        // With both parts null the joined " " trims to "", so ligne6 is still present but empty.
        map.put(KEY_LIGNE6, line6.trim());
        if (!TextUtils.isEmpty(country)) {
            map.put(KEY_LIGNE7, country);
        }
        return map;
    }

    /**
     * Each setter stores its value and returns the same builder for chaining; calling one twice
     * keeps the last value.
     */
    public static final class Builder {
        private String appartment;
        private String building;
        private String streetNumber;
        private String locality;
        private String postalCode;
        private String city;
        private String country;

        public Builder() {

        }

        public Builder apartment(String appartment) {
            this.appartment = appartment;
            return this;
        }

        public Builder building(String building) {
            this.building = building;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public Builder locality(String locality) {
            this.locality = locality;
            return this;
        }

        public Builder postalCode(String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        /**
         * Each call makes a new address from the current values, so one builder can produce
         * several instances.
         */
        public MascadiaAddress build() {
            return new MascadiaAddress(this);
        }
    }
}
