package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;

/**
 * Opening state of an office as the web service computed it: "Ouvert", "Ferme" or
 * "Actuellement ferme", and when it was computed ("yyyy-MM-dd HH:mm:ss").
 */
public class Statut implements Serializable {
    private String statut;
    private String dateCalcul;

    public Statut(String statut, String dateCalcul) {
        this.statut = statut;
        this.dateCalcul = dateCalcul;
    }

    public String getStatut() {
        return statut;
    }

    public String getDateCalcul() {
        return dateCalcul;
    }
}
