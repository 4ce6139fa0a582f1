/*
 * Holds nom, adresse and Horaires with getters only. It has no constructor arguments and no
 * setters.
 */
package fr.mivaro.lapostemobile.localisateur.models;

public class BureauxProposable {

    private String nom;
    private String adresse;
    private Horaires horaires;

    public String getNom() {
        return nom;
    }


    public String getAdresse() {
        return adresse;
    }

    public Horaires getHoraires() {
        return horaires;
    }

}
