/*
 * Holds one pick-up or drop-off point decoded from the office web service. The constructor takes
 * all four parts at once, and the getters return the same objects, including the same schedule
 * list reference.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.util.List;

/**
 * One pick-up or drop-off point: its general block, services, accessibility and weekly schedules.
 */
public class PointRetraitDepotDetails {
    private General general;
    private Services services;
    private Accessibilite accessibilite;
    private List<HorairesWSPointRetrait> horaires;

    /**
     * No argument is checked, so any part may be null when the answer lacks it.
     */
    public PointRetraitDepotDetails(General general, Services services, Accessibilite accessibilite, List<HorairesWSPointRetrait> horaires) {
        this.general = general;
        this.services = services;
        this.accessibilite = accessibilite;
        this.horaires = horaires;
    }

    public General getGeneral() {
        return general;
    }

    public Services getServices() {
        return services;
    }

    public Accessibilite getAccessibilite() {
        return accessibilite;
    }

    public List<HorairesWSPointRetrait> getHoraires() {
        return horaires;
    }
}
