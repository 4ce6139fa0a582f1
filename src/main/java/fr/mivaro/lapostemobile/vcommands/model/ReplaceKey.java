package fr.mivaro.lapostemobile.vcommands.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a replacement rule of a module's datakey: every match of word (a regular
 * expression) becomes replace, e.g. "un" to "1".
 */
public class ReplaceKey {

    @SerializedName("word")
    private String word;

    @SerializedName("replace")
    private String replace;

    public String getWord() {
        return word;
    }

    public String getReplace() {
        return replace;
    }
}
