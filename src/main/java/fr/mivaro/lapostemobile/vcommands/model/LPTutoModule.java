package fr.mivaro.lapostemobile.vcommands.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of R.raw.tutorial_vc: a module of the voice-command tutorial, its icon
 * (a drawable name) and the sentences given as examples.
 */
public class LPTutoModule {

    @SerializedName("title")
    private String title;

    @SerializedName("module")
    private String module;

    @SerializedName("icon")
    private String icon;

    @SerializedName("shortDescription")
    private String shortDescription;

    @SerializedName("examples")
    private String[] examples = new String[0];

    public String getTitle() {
        return title;
    }

    public String getModule() {
        return module;
    }

    public String getIcon() {
        return icon;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String[] getExamples() {
        return examples;
    }
}
