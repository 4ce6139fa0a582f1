/*
 * Holds what a locator result row shows and says: the heard postal code or town, the spoken text,
 * the action and the description. The setters store values without checks, so zipCode and ville
 * may both stay null. Name and title are read from localisationModule on each call rather than
 * copied.
 */
package fr.mivaro.lapostemobile.vcommands.model;

/**
 * UI row for a locator module: the postal code or town heard, if any. Name and title are read from localisationModule, so it must be set first.
 */
public class UILocalisationItem implements UILPModule {

    private String action;
    private String description;
    private String textToSay;
    private String zipCode;
    private String ville;
    /**
     * The module this row came from, source of its name and title.
     */
    private LPModule localisationModule;

    public LPModule getLocalisationModule() {
        return localisationModule;
    }

    public void setLocalisationModule(LPModule localisationModule) {
        this.localisationModule = localisationModule;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getTextToSay() {
        return textToSay;
    }

    public void setTextToSay(String textToSay) {
        this.textToSay = textToSay;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getName() {
        return localisationModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        // Unlike the generic row, there is no per-row title override: the module's title is always
        // shown.
        return localisationModule.getTitle();
    }

    @Override
    public String getDescription() {
        return description;
    }
}
