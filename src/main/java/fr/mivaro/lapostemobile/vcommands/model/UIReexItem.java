/*
 * List row pairing an LPModule with an action and a description. Name and title are read from the
 * wrapped module, so setReexModule must be called before getName or getTitle.
 */
package fr.mivaro.lapostemobile.vcommands.model;

public class UIReexItem implements UILPModule {

    private String action;
    private String description;

    private LPModule reexModule;

    public LPModule getReexModule() {
        return reexModule;
    }

    public void setReexModule(LPModule reexModule) {
        this.reexModule = reexModule;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getName() {
        return reexModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        return getReexModule().getTitle();
    }

    public void setAction(String action) {
        this.action = action;
    }
}
