/*
 * Holds a post office's opening hours for one period, deserialized by Gson from JSON keys
 * "periode" and "Lundi" through "Dimanche", with one string per weekday. Each day has a getter and
 * setter, and every day except periode also has a chaining with* setter. isPostOfficeAvailable
 * reads the seven day strings through their getters and reports whether at least one day is not
 * marked closed.
 */
package fr.mivaro.lapostemobile.rocs2.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Horaires {

    /**
     * periode is serialized like the day fields but is never read by isPostOfficeAvailable, so it
     * has no effect on availability.
     */
    @SerializedName("periode")
    @Expose
    private String periode;
    /**
     * Each day field keeps the raw text from the JSON and stays null when its key is missing;
     * isPostOfficeAvailable treats null, empty and "Fermé" the same way.
     */
    @SerializedName("Lundi")
    @Expose
    private String lundi;
    @SerializedName("Mardi")
    @Expose
    private String mardi;
    @SerializedName("Mercredi")
    @Expose
    private String mercredi;
    @SerializedName("Jeudi")
    @Expose
    private String jeudi;
    @SerializedName("Vendredi")
    @Expose
    private String vendredi;
    @SerializedName("Samedi")
    @Expose
    private String samedi;
    @SerializedName("Dimanche")
    @Expose
    private String dimanche;

    /**
     * 
     * @return
     *     The periode
     */
    public String getPeriode() {
        return periode;
    }

    /**
     * 
     * @param periode
     *     The periode
     */
    public void setPeriode(String periode) {
        this.periode = periode;
    }

    /**
     * 
     * @return
     *     The lundi
     */
    public String getLundi() {
        return lundi;
    }

    /**
     * 
     * @param lundi
     *     The Lundi
     */
    public void setLundi(String lundi) {
        this.lundi = lundi;
    }

    /**
     * Each with* method sets one day and returns this, so several days can be filled in one
     * chained expression.
     */
    public Horaires withLundi(String lundi) {
        this.lundi = lundi;
        return this;
    }

    /**
     * 
     * @return
     *     The mardi
     */
    public String getMardi() {
        return mardi;
    }

    /**
     * 
     * @param mardi
     *     The Mardi
     */
    public void setMardi(String mardi) {
        this.mardi = mardi;
    }

    public Horaires withMardi(String mardi) {
        this.mardi = mardi;
        return this;
    }

    /**
     * 
     * @return
     *     The mercredi
     */
    public String getMercredi() {
        return mercredi;
    }

    /**
     * 
     * @param mercredi
     *     The Mercredi
     */
    public void setMercredi(String mercredi) {
        this.mercredi = mercredi;
    }

    public Horaires withMercredi(String mercredi) {
        this.mercredi = mercredi;
        return this;
    }

    /**
     * 
     * @return
     *     The jeudi
     */
    public String getJeudi() {
        return jeudi;
    }

    /**
     * 
     * @param jeudi
     *     The Jeudi
     */
    public void setJeudi(String jeudi) {
        this.jeudi = jeudi;
    }

    public Horaires withJeudi(String jeudi) {
        this.jeudi = jeudi;
        return this;
    }

    /**
     * 
     * @return
     *     The vendredi
     */
    public String getVendredi() {
        return vendredi;
    }

    /**
     * 
     * @param vendredi
     *     The Vendredi
     */
    public void setVendredi(String vendredi) {
        this.vendredi = vendredi;
    }

    public Horaires withVendredi(String vendredi) {
        this.vendredi = vendredi;
        return this;
    }

    /**
     * 
     * @return
     *     The samedi
     */
    public String getSamedi() {
        return samedi;
    }

    /**
     * 
     * @param samedi
     *     The Samedi
     */
    public void setSamedi(String samedi) {
        this.samedi = samedi;
    }

    public Horaires withSamedi(String samedi) {
        this.samedi = samedi;
        return this;
    }

    /**
     * 
     * @return
     *     The dimanche
     */
    public String getDimanche() {
        return dimanche;
    }

    /**
     * 
     * @param dimanche
     *     The Dimanche
     */
    public void setDimanche(String dimanche) {
        this.dimanche = dimanche;
    }

    public Horaires withDimanche(String dimanche) {
        this.dimanche = dimanche;
        return this;
    }

    /**
     * Returns true when any weekday holds text that is neither empty nor "Fermé" in any letter
     * case; a day holding only spaces still counts as open.
     */
    public boolean isPostOfficeAvailable(){

       // In each term, isEmpty is checked before equalsIgnoreCase, so a null day never reaches the
       // string call; the single | evaluates all seven terms. Example: Lundi "FERMÉ" and every
       // other day null gives false, while Mardi "9h-12h" alone gives true.
       return (!TextUtils.isEmpty(getLundi()) && !getLundi().equalsIgnoreCase("Fermé"))
                | (!TextUtils.isEmpty(getMardi()) && !getMardi().equalsIgnoreCase("Fermé"))
                | (!TextUtils.isEmpty(getMercredi()) && !getMercredi().equalsIgnoreCase("Fermé"))
                | (!TextUtils.isEmpty(getJeudi()) && !getJeudi().equalsIgnoreCase("Fermé"))
                | (!TextUtils.isEmpty(getVendredi()) && !getVendredi().equalsIgnoreCase("Fermé"))
                | (!TextUtils.isEmpty(getSamedi()) && !getSamedi().equalsIgnoreCase("Fermé"))
                | (!TextUtils.isEmpty(getDimanche()) && !getDimanche().equalsIgnoreCase("Fermé"));
    }
}
