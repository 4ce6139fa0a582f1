/*
 * Groups three Courrier values, stored under lettres, colis and chrono, and is the heures_limites
 * part of each HoraireDetails. Because it implements Serializable, Java serialization of a
 * non-null Courrier value only succeeds if Courrier is serializable too.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;

public class HeuresLimites implements Serializable {
    private Courrier lettres;
    private Courrier colis;
    private Courrier chrono;


    public HeuresLimites(Courrier lettres, Courrier colis, Courrier chrono) {
        this.lettres = lettres;
        this.colis = colis;
        this.chrono = chrono;
    }

    public Courrier getLettres() {
        return lettres;
    }

    public void setLettres(Courrier lettres) {
        this.lettres = lettres;
    }

    public Courrier getColis() {
        return colis;
    }

    public void setColis(Courrier colis) {
        this.colis = colis;
    }

    public Courrier getChrono() {
        return chrono;
    }

    public void setChrono(Courrier chrono) {
        this.chrono = chrono;
    }


}
