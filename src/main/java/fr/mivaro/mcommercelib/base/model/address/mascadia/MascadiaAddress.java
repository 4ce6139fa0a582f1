/*
 * Request side of the address check: a Builder collects seven address parts, and toMap turns them
 * into the query parameters that IMascadiaAddressManager.validateAddress expects. The map always
 * holds the client identifiers, the result type json, ligne2, ligne4 and ligne6, while ligne3,
 * ligne5 and ligne7 appear only for non-empty values. The SerializedName names on the fields play
 * no part in toMap, which uses its own lowercase keys.
 */
package fr.mivaro.mcommercelib.base.model.address.mascadia;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MascadiaAddress implements Serializable {

    //Keys
    private final static String KEY_ID_CLIENT = "idClient";
    private final static String KEY_PASS_CLIENT = "passwdClient";
    private final static String KEY_TYPE_RESULTAT = "typeResultat";
    private final static String KEY_LIGNE2 = "ligne2";
    private final static String KEY_LIGNE3 = "ligne3";
    private final static String KEY_LIGNE4 = "ligne4";
    private final static String KEY_LIGNE5 = "ligne5";
    private final static String KEY_LIGNE6 = "ligne6";
    private final static String KEY_LIGNE7 = "ligne7";

    //Values
    private final static String VALUE_ID_CLIENT = "YOUR_CLIENT_ID";
    private final static String VALUE_PWD_CLIENT = "YOUR_CLIENT_PASSWORD";
    private final static String FORMAT_JSON = "json";

    @SerializedName("Ligne2")
    private String apartment;

    @SerializedName("Ligne3")
    private String building;

    @SerializedName("Ligne4")
    private String streetNumber;

    @SerializedName("Ligne5")
    private String locality;

    @SerializedName("Ligne6-1")
    private String postalCode;

    @SerializedName("Ligne-2")
    private String city;

    @SerializedName("Ligne7")
    private String country;


    /**
     * The only constructor is private, so instances come from Builder.build, which copies each
     * builder value once; later setter calls on the same builder do not change an address already
     * built.
     */
    private MascadiaAddress(Builder builder) {
        apartment = builder.appartment;
        building = builder.building;
        streetNumber = builder.streetNumber;
        locality = builder.locality;
        postalCode = builder.postalCode;
        city = builder.city;
        country = builder.country;
    }

    public Map<String, String> toMap(){
        Map<String, String> map = new HashMap<>();
        map.put(KEY_ID_CLIENT, VALUE_ID_CLIENT);
        map.put(KEY_PASS_CLIENT, VALUE_PWD_CLIENT);
        map.put(KEY_TYPE_RESULTAT, FORMAT_JSON);
        // Always added. A null apartment is sent as an empty value so the query map holds no null.
        map.put(KEY_LIGNE2, apartment == null ? "" : apartment);
        // TextUtils.isEmpty is true for null and for an empty string, so either leaves ligne3 out,
        // whereas an empty apartment is still sent as ligne2.
        if (!TextUtils.isEmpty(building))
            map.put(KEY_LIGNE3, building);
        // Unlike ligne3, ligne5 and ligne7, this key is added unconditionally with the builder's
        // street number as given.
        map.put(KEY_LIGNE4, streetNumber);
        if (!TextUtils.isEmpty(locality))
            map.put(KEY_LIGNE5, locality);
        // Postal code and city joined with one space, e.g. "75001" and "Paris" give "75001 Paris".
        // A null part is left out.
        String line6 = (postalCode == null ? "" : postalCode) + " " + (city == null ? "" : city);
        // Trimming drops the joining space when one part is missing, so postal code 75001 with no
        // city gives 75001; when both parts are null, ligne6 is sent as an empty value.
        map.put(KEY_LIGNE6, line6.trim());
        if (!TextUtils.isEmpty(country))
            map.put(KEY_LIGNE7, country);
        return map;
    }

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

        /**
         * Setters return the builder itself so calls can be chained before build; unset parts stay
         * null.
         */
        public Builder apartment(String val) {
            appartment = val;
            return this;
        }

        public Builder building(String val) {
            building = val;
            return this;
        }

        public Builder streetNumber(String val) {
            streetNumber = val;
            return this;
        }

        public Builder locality(String val) {
            locality = val;
            return this;
        }

        public Builder postalCode(String val) {
            postalCode = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        public MascadiaAddress build() {
            return new MascadiaAddress(this);
        }
    }

}
