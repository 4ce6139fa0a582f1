package fr.mivaro.lapostemobile.vcommands.model;

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment;

/**
 * UI row for a tracking module result: the shipment found for the spoken number. Name and title are read from suiviModule, so it must be set first.
 */
public class UISuiviItem implements UILPModule {

    private String action;
    private String description;
    private String textToSay;
    private Shipment shipment;
    private LPModule suiviModule;

    public LPModule getSuiviModule() {
        return suiviModule;
    }

    public void setSuiviModule(LPModule suiviModule) {
        this.suiviModule = suiviModule;
    }

    public Shipment getShipment() {
        return shipment;
    }

    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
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
        return suiviModule.getName();
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getTitle() {
        return suiviModule.getTitle();
    }

    @Override
    public String getDescription() {
        return description;
    }
}
