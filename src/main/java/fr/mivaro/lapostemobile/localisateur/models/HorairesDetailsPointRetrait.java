/*
 * Bundles a list of Periode values, a Semaine holding per-day hour lists, and a second Periode
 * list named fermeture. All three are stored by reference and exposed through plain accessors. It
 * has the same shape as HorairesWSPointRetrait but does not implement Serializable, so it cannot
 * be passed wherever Java serialization is required.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.util.List;

public class HorairesDetailsPointRetrait {
    private List<Periode> periode;
    private Semaine jours;
    private List<Periode> fermeture;


    public HorairesDetailsPointRetrait(List<Periode> periode, Semaine jours, List<Periode> fermeture) {
        this.periode = periode;
        this.jours = jours;
        this.fermeture = fermeture;
    }
    public List<Periode> getPeriode() {
        return periode;
    }

    public void setPeriode(List<Periode> periode) {
        this.periode = periode;
    }

    public Semaine getJours() {
        return jours;
    }

    public void setJours(Semaine jours) {
        this.jours = jours;
    }

    public List<Periode> getFermeture() {
        return fermeture;
    }

    public void setFermeture(List<Periode> fermeture) {
        this.fermeture = fermeture;
    }

}
