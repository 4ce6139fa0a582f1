package fr.mivaro.lapostemobile.vcommands.model;

/**
 * UI row for a cart module result (empty cart, cart content...). Name and title are read from mcmCartModule, so it must be set first.
 */
public class UIMCMCartItem implements UILPModule {

    private String action;
    private String description;
    private String textToSay;
    private LPModule mcmCartModule;

    public LPModule getMcmCartModule() {
        return mcmCartModule;
    }

    public void setMcmCartModule(LPModule mcmCartModule) {
        this.mcmCartModule = mcmCartModule;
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
        return mcmCartModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        return mcmCartModule.getTitle();
    }

    @Override
    public String getDescription() {
        return description;
    }
}
