package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;

/**
 * A validity period of a weekly schedule (or a closing period), dates as "yyyy-MM-dd".
 */
public class Periode implements Serializable {
    private String debut;
    private String fin;

    public Periode(String debut, String fin) {
        this.debut = debut;
        this.fin = fin;
    }

    public String getDebut() {
        return debut;
    }

    public String getFin() {
        return fin;
    }
}
