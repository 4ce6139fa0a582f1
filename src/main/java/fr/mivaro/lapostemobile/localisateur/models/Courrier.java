package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;

/**
 * One limit time of an office: what it is for (letters, parcels, express) and the time.
 */
public class Courrier implements Serializable {
    private String name;
    private String heure;

    public Courrier(String name, String heure) {
        this.name = name;
        this.heure = heure;
    }

    public String getName() {
        return name;
    }

    public String getHeure() {
        return heure;
    }
}
