/*
 * Serializable counterpart of HorairesDetailsPointRetrait, with the same three fields: a periode
 * list, a Semaine named jours and a fermeture list. Each is passed in through the constructor and
 * exposed through a getter and setter.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;
import java.util.List;

public class HorairesWSPointRetrait implements Serializable {
    private List<Periode> periode;
    private Semaine jours;
    private List<Periode> fermeture;

    /**
     * Lists are stored as passed, so a caller that keeps changing its list also changes this
     * object. Semaine is Serializable; Periode must be serializable too for a non-empty list to
     * serialize.
     */
    public HorairesWSPointRetrait(List<Periode> periode, Semaine jours, List<Periode> fermeture) {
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
