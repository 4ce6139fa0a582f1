/*
 * Holds one list of strings per weekday, Monday to Sunday, with a getter and setter for each day.
 * It implements Serializable and serves as the jours value in both HorairesWSPointRetrait and
 * HorairesDetailsPointRetrait.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;
import java.util.List;

public class Semaine implements Serializable {

    /**
     * Each day keeps a list rather than one string, so a day can carry several entries. A null
     * list and an empty list are both stored as given and are not told apart here.
     */
    private List<String> lundi;
    private List<String> mardi;
    private List<String> mercredi;
    private List<String> jeudi;
    private List<String> vendredi;
    private List<String> samedi;
    private List<String> dimanche;


    /**
     * Takes seven parameters of the same type in fixed order, lundi to dimanche. Swapping two of
     * them still compiles and silently moves a day's entries, so callers must keep this order.
     */
    public Semaine(List<String> lundi, List<String> mardi, List<String> mercredi, List<String> jeudi, List<String> vendredi, List<String> samedi, List<String> dimanche) {
        this.lundi = lundi;
        this.mardi = mardi;
        this.mercredi = mercredi;
        this.jeudi = jeudi;
        this.vendredi = vendredi;
        this.samedi = samedi;
        this.dimanche = dimanche;
    }

    public List<String> getLundi() {
        return lundi;
    }

    public void setLundi(List<String> lundi) {
        this.lundi = lundi;
    }

    public List<String> getMardi() {
        return mardi;
    }

    public void setMardi(List<String> mardi) {
        this.mardi = mardi;
    }

    public List<String> getMercredi() {
        return mercredi;
    }

    public void setMercredi(List<String> mercredi) {
        this.mercredi = mercredi;
    }

    public List<String> getJeudi() {
        return jeudi;
    }

    public void setJeudi(List<String> jeudi) {
        this.jeudi = jeudi;
    }

    public List<String> getVendredi() {
        return vendredi;
    }

    public void setVendredi(List<String> vendredi) {
        this.vendredi = vendredi;
    }

    public List<String> getSamedi() {
        return samedi;
    }

    public void setSamedi(List<String> samedi) {
        this.samedi = samedi;
    }

    public List<String> getDimanche() {
        return dimanche;
    }

    public void setDimanche(List<String> dimanche) {
        this.dimanche = dimanche;
    }
}
