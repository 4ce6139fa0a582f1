package fr.mivaro.lapostemobile.vcommands.model;

/**
 * UI row for an order module; text is the spoken query that the order screen is opened with. Name and title are read from orderModule, so it must be set first.
 */
public class UIOrderItem implements UILPModule {

    private String action;
    private String description;
    private String textToSay;
    private String text;
    private LPModule orderModule;

    public LPModule getOrderModule() {
        return orderModule;
    }

    public void setOrderModule(LPModule orderModule) {
        this.orderModule = orderModule;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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
        return orderModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        return orderModule.getTitle();
    }

    @Override
    public String getDescription() {
        return description;
    }
}
