package fr.mivaro.lapostemobile.localisateur.models;

import java.util.List;

/**
 * One office of a search answer: its general block and its dated schedules.
 */
public class BureauxDetails {
    private General general;
    private List<HorairesWS> horaires;

    public BureauxDetails(General general) {
        this.general = general;
    }

    public General getGeneral() {
        return general;
    }

    public List<HorairesWS> getHoraires() {
        return horaires;
    }
}
