/*
 * List row for a module that leads outside the app. It pairs an LPModule with an action, a
 * description and a URL, and takes its name and title from the wrapped module. setOutlinkModule
 * must therefore be called before getName or getTitle.
 */
package fr.mivaro.lapostemobile.vcommands.model;

public class UIOutLinkItem implements UILPModule {

    private String action;
    private String description;
    /**
     * Stored apart from the module and not part of UILPModule, so callers need this concrete type
     * to read it.
     */
    private String url;

    private LPModule outlinkModule;

    public LPModule getOutlinkModule() {
        return outlinkModule;
    }

    public void setOutlinkModule(LPModule outlinkModule) {
        this.outlinkModule = outlinkModule;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getName() {
        return outlinkModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        return outlinkModule.getTitle();
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
