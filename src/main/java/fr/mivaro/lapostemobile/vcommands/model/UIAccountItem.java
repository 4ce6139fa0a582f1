/*
 * List row that pairs an account LPModule with an action and a description. Name and title are
 * read from the wrapped module each time they are requested, so setAccountModule must be called
 * before getName or getTitle.
 */
package fr.mivaro.lapostemobile.vcommands.model;

public class UIAccountItem implements UILPModule {

    private String action;
    private String description;

    private LPModule accountModule;

    public LPModule getAccountModule() {
        return accountModule;
    }

    public void setAccountModule(LPModule accountModule) {
        this.accountModule = accountModule;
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
        return accountModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        return accountModule.getTitle();
    }

    public void setAction(String action) {
        this.action = action;
    }
}
