package fr.mivaro.lapostemobile.vcommands.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of R.raw.cities: the lowercase name as heard in a sentence and the town
 * the locator is opened on.
 */
public class LPVille {

    @SerializedName("name")
    private String name;

    @SerializedName("city")
    private String city;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }
}
