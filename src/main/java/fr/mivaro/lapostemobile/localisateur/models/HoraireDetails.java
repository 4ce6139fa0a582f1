/*
 * One dated entry of a schedule: a raw date string, a list of hour strings, a HeuresLimites block
 * and a Transfert block, all stored exactly as given and exposed through plain accessors.
 * HorairesWS keeps a list of these entries, and both nested model types shown here also implement
 * Serializable.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;
import java.util.List;

public class HoraireDetails implements Serializable {
    private String date;
    private List<String> horaires;
    private HeuresLimites heures_limites;
    private Transfert transfert;

    /**
     * The horaires list is stored by reference and never copied, so later changes to the caller's
     * list show through getHoraires. No argument is checked for null.
     */
    public HoraireDetails(String date, List<String> horaires, HeuresLimites heures_limites, Transfert transfert) {
        this.date = date;
        this.horaires = horaires;
        this.heures_limites = heures_limites;
        this.transfert = transfert;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getHoraires() {
        return horaires;
    }

    public void setHoraires(List<String> horaires) {
        this.horaires = horaires;
    }

    public HeuresLimites getHeures_limites() {
        return heures_limites;
    }

    public void setHeures_limites(HeuresLimites heures_limites) {
        this.heures_limites = heures_limites;
    }

    public Transfert getTransfert() {
        return transfert;
    }

    public void setTransfert(Transfert transfert) {
        this.transfert = transfert;
    }
}
