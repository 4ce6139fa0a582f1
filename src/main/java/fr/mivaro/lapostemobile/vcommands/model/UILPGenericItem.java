package fr.mivaro.lapostemobile.vcommands.model;

/**
 * UI row for any other module (generic row, PAPLR, scan, cart shortcut). Name is read from module, so it must be set first.
 */
public class UILPGenericItem implements UILPModule {

    private String action;
    private String description;
    private String textToSay;
    private String title;
    private LPModule module;

    public LPModule getModule() {
        return module;
    }

    public void setModule(LPModule module) {
        this.module = module;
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

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getName() {
        return module.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        // A title set on the row wins over the module's own.
        return title != null ? title : module.getTitle();
    }

    @Override
    public String getDescription() {
        return description;
    }
}
