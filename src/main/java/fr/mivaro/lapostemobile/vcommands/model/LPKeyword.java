package fr.mivaro.lapostemobile.vcommands.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a module keyword: a word looked for in the sentence and the weight (a number in a
 * string) it adds to its module.
 */
public class LPKeyword {

    @SerializedName("word")
    private String word;

    @SerializedName("weight")
    private String weight;

    public String getWord() {
        return word;
    }

    public String getWeight() {
        return weight;
    }
}
