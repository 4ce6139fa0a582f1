/*
 * Serializable wrapper holding a single TransfertCourrier, set through the constructor or setter.
 * It is the transfert part of each HoraireDetails.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;

public class Transfert implements Serializable {
    private TransfertCourrier courrier;

    public Transfert(TransfertCourrier courrier) {

        this.courrier = courrier;
    }

    public TransfertCourrier getCourrier() {
        return courrier;
    }

    public void setCourrier(TransfertCourrier courrier) {
        this.courrier = courrier;
    }
}
