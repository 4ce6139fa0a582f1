/*
 * Plain holder for a shop search row: action, description and spoken text are stored and returned
 * as given. Name and title are not stored but read from mcmModule on each call.
 */
package fr.mivaro.lapostemobile.vcommands.model;

/**
 * UI row for a shop (MCM) search module. Name and title are read from mcmModule, so it must be set first.
 */
public class UIMCMItem implements UILPModule {

    private String action;
    private String description;
    private String textToSay;
    private LPModule mcmModule;

    public LPModule getMcmModule() {
        return mcmModule;
    }

    public void setMcmModule(LPModule mcmModule) {
        this.mcmModule = mcmModule;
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
        return mcmModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        // No per-row title override here, unlike the generic row.
        return mcmModule.getTitle();
    }

    @Override
    public String getDescription() {
        return description;
    }
}
